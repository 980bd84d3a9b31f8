package c.b.b.z;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class QueueSyncTask implements Runnable {
  public final TopicOperationQueue queue;

  public QueueSyncTask(TopicOperationQueue topicOperationQueue) {
    this.queue = topicOperationQueue;
  }

  @Override
  public void run() {
    TopicOperationQueue topicOperationQueue = this.queue;
    synchronized (topicOperationQueue.queue) {
      SharedPreferences.Editor edit = topicOperationQueue.sharedPreferences.edit();
      String key = topicOperationQueue.queueName;
      StringBuilder stringBuilder = new StringBuilder();
      Iterator<String> it = topicOperationQueue.queue.iterator();
      while (it.hasNext()) {
        stringBuilder.append(it.next()).append(topicOperationQueue.itemSeparator);
      }
      edit.putString(key, stringBuilder.toString()).commit();
    }
  }
}
