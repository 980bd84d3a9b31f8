package c.b.b.z;

import java.util.regex.Pattern;

public final class y {
  public static final Pattern d = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

  public final String a;
  public final String b;

  public y(String operation, String topic) {
    this.a = operation;
    this.b = topic;
  }
}
