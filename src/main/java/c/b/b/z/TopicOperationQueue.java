/*
 * Keeps pending topic operations as strings in a deque that mirrors one shared-preferences string.
 * load rebuilds the deque from that string, and QueueSyncTask writes the deque back. The deque is
 * also the lock that load, QueueSyncTask and TopicStore take, so any other access to it should
 * hold that lock too.
 */
package c.b.b.z;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationQueue {
  public final Executor syncExecutor;
  public final String queueName;
  public final ArrayDeque<String> queue = new ArrayDeque<>();
  public final SharedPreferences sharedPreferences;
  public final String itemSeparator;

  public TopicOperationQueue(SharedPreferences preferences, String topicName, Executor executor) {
    this.sharedPreferences = preferences;
    this.queueName = "topic_operation_queue";
    this.itemSeparator = ",";
    this.syncExecutor = executor;
  }

  public static TopicOperationQueue load( SharedPreferences sharedPreferences, String name, Executor executor) {
    TopicOperationQueue topicOperationQueue = new TopicOperationQueue(sharedPreferences, "topic_operation_queue",executor);
    synchronized (topicOperationQueue.queue) {
      topicOperationQueue.queue.clear();
      String string = topicOperationQueue.sharedPreferences.getString(topicOperationQueue.queueName, "");
      // A stored string with no comma loads as an empty queue; strings written by QueueSyncTask
      // always end in one.
      if (!TextUtils.isEmpty(string) && string.contains(topicOperationQueue.itemSeparator)) {
        // A limit of -1 keeps trailing empty pieces, which the loop then drops: "S!news,,U!sport,"
        // loads as S!news and U!sport.
        String[] split = string.split(topicOperationQueue.itemSeparator, -1);
        if (split.length == 0) {
          Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
        }
        for (String entry :  split){
          if (!TextUtils.isEmpty(entry)){
            topicOperationQueue.queue.add(entry);
          }
        }
      }
    }
    return topicOperationQueue;
  }
}
