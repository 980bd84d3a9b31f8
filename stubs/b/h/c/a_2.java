// Stand-in for the support library's context helper (obfuscated b.h.c.a): a permission's grant state.
package b.h.c;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
