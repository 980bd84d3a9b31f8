// Stand-in for the helper (obfuscated c.b.a.c.a) that opens a link in an outside app.
package c.b.a.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class a_2 {
    public static void p(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
