/*
 * Loads the persisted topic queue when constructed and reads its head entry as a TopicOperation
 * without removing it.
 */
package c.b.b.z;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class TopicStore {
  public static WeakReference<TopicStore> instance;

  public final Executor syncExecutor;
  public TopicOperationQueue topicOperationQueue;
  public final SharedPreferences sharedPreferences;

  /**
   * Peeks under the deque's lock and parses outside it. An empty queue gives null, and so do
   * "S!news!x" (three parts) and "Snews" (one part). "S!news" gives operation S and topic news.
   */
  public synchronized TopicOperation getNextTopicOperation() {
    String str;
    synchronized (topicOperationQueue.queue) {
      str = topicOperationQueue.queue.peek();
    }
    TopicOperation operation = null;
    // a stored entry holds two parts joined by '!'
    if (!TextUtils.isEmpty(str)) {
      String[] parts = str.split("!", -1);
      if (parts.length == 2) {
        operation = new TopicOperation(parts[0], parts[1]);
      }
    }
    return operation;
  }

  public TopicStore(SharedPreferences sharedPreferences, Executor executor) {
    this.syncExecutor = executor;
    this.sharedPreferences = sharedPreferences;
    this.topicOperationQueue = TopicOperationQueue.load(sharedPreferences, "topic_operation_queue", executor);
  }
}
