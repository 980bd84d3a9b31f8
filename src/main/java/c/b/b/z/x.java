package c.b.b.z;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class x {
  public final Executor e;
  public final String b;
  public final ArrayDeque<String> d = new ArrayDeque<>();
  public final SharedPreferences a;
  public final String c;

  public x(SharedPreferences preferences, String topicName, Executor executor) {
    this.a = preferences;
    this.b = "topic_operation_queue";
    this.c = ",";
    this.e = executor;
  }

  public static x a( SharedPreferences sharedPreferences, String name, Executor executor) {
    x topicOperationQueue = new x(sharedPreferences, "topic_operation_queue",executor);
    synchronized (topicOperationQueue.d) {
      topicOperationQueue.d.clear();
      String string = topicOperationQueue.a.getString(topicOperationQueue.b, "");
      if (!TextUtils.isEmpty(string) && string.contains(topicOperationQueue.c)) {
        String[] split = string.split(topicOperationQueue.c, -1);
        if (split.length == 0) {
          Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
        }
        for (String entry :  split){
          if (!TextUtils.isEmpty(entry)){
            topicOperationQueue.d.add(entry);
          }
        }
      }
    }
    return topicOperationQueue;
  }
}
