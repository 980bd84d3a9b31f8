// Stand-in for the permission library's checker (obfuscated c.e.a.d): checks permissions on the
// context and reports to the callback, asking the activity for the denied ones.
package c.e.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.e.a.f.c_2;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    /** its own request code; 0 is the app's storage request */
    public static final int REQUEST_CODE = 7;

    public static void a(Context context, c_2 callback, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.a(true);
            return;
        }
        callback.b(denied, false);
        ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE);
    }
}
