/*
 * Checked exception carrying a message. The constructor lowercases that message in the US locale
 * and switches over known codes, but every branch just returns, so only the message given to
 * Exception is kept.
 */
package c.b.b.z;

import java.util.Locale;

public final class SendException extends Exception {
  public SendException(String str) {
    super(str);
    str = str != null ? str.toLowerCase(Locale.US) : null;
    if (str != null) {
      switch (str) {
        case "invalid_parameters":
        case "toomanymessages":
        case "missing_to":
        case "messagetoobig":
        case "service_not_available":
          return;
        default:
          return;
      }
    }
  }
}
