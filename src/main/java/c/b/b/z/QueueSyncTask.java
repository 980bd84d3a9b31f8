/*
 * Persists the topic queue: holding the queue's own lock, it joins each entry plus a trailing
 * separator and commits the result under the queue's key.
 */
package c.b.b.z;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class QueueSyncTask implements Runnable {
  public final TopicOperationQueue topicOperationQueue;

  public QueueSyncTask(TopicOperationQueue topicOperationQueue) {
    this.topicOperationQueue = topicOperationQueue;
  }

  @Override
  public void run() {
    synchronized (topicOperationQueue.queue) {
      SharedPreferences.Editor edit = topicOperationQueue.sharedPreferences.edit();
      StringBuilder stringBuilder = new StringBuilder();
      Iterator<String> it = topicOperationQueue.queue.iterator();
      while (it.hasNext()) {
        // Example: entries S!news and U!sport are stored as "S!news,U!sport,".
        stringBuilder.append(it.next()).append(topicOperationQueue.itemSeparator);
      }
      edit.putString(topicOperationQueue.queueName, stringBuilder.toString()).commit();
    }
  }
}
