package c.b.b.z;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class z {
  public static WeakReference<z> d;

  public final Executor c_4;
  public x b;
  public final SharedPreferences a;

  public synchronized y a() {
    String str;
    x topicOperationQueue = this.b;
    synchronized (topicOperationQueue.d) {
      str = topicOperationQueue.d.peek();
    }
    Pattern pattern = y.d;
    y operation = null;
    // a stored entry holds two parts joined by '!'
    if (!TextUtils.isEmpty(str)) {
      String[] parts = str.split("!", -1);
      if (parts.length == 2) {
        operation = new y(parts[0], parts[1]);
      }
    }
    return operation;
  }

  public z(SharedPreferences sharedPreferences, Executor executor) {
    this.c_4 = executor;
    this.a = sharedPreferences;
    this.b = x.a(sharedPreferences, "topic_operation_queue", executor);
  }
}
