// Stand-in for the support library's activity helper (obfuscated b.h.b.a): requests permissions.
package b.h.b;

import android.app.Activity;

public class a_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
