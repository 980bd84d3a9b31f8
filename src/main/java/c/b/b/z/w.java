package c.b.b.z;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class w implements Runnable {
  public final x c;

  public w(x topicOperationQueue) {
    this.c = topicOperationQueue;
  }

  @Override
  public void run() {
    x topicOperationQueue = this.c;
    synchronized (topicOperationQueue.d) {
      SharedPreferences.Editor edit = topicOperationQueue.a.edit();
      String key = topicOperationQueue.b;
      StringBuilder stringBuilder = new StringBuilder();
      Iterator<String> it = topicOperationQueue.d.iterator();
      while (it.hasNext()) {
        stringBuilder.append(it.next()).append(topicOperationQueue.c);
      }
      edit.putString(key, stringBuilder.toString()).commit();
    }
  }
}
