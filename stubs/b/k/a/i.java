// Stand-in for the fragment library's fragment host (obfuscated b.k.a.i): starts activities for its fragments.
package b.k.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class i {
    public final Activity a;

    public i(Activity activity) {
        this.a = activity;
    }

    /** starts the intent from its activity, for a result when requestCode is 0 or more */
    public void n(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (requestCode < 0) {
            a.startActivity(intent, options);
        } else {
            a.startActivityForResult(intent, requestCode, options);
        }
    }
}
