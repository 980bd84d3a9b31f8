// Stand-in for the fragment library's Fragment under its obfuscated member names:
// only the members that this app calls or overrides; b.b.c.h drives its life cycle.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.k.a.i;
import b.k.a.k;

public class Fragment {
    /** its fragment manager */
    public k s;
    /** its host */
    public i t;
    /** retains its instance */
    public boolean B;
    /** retain-instance changed while detached */
    public boolean C;
    /** the life-cycle call reached the base class */
    public boolean E;

    /** attach to the activity */
    public void A(Activity activity) {
        E = true;
    }

    /** create */
    public void C(Bundle savedInstanceState) {
        E = true;
    }

    /** make its view */
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** destroy */
    public void E() {
        E = true;
    }

    /** pause */
    public void J() {
        E = true;
    }

    /** permission result */
    public void K(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** resume */
    public void L() {
        E = true;
    }

    /** activity result */
    public void z(int requestCode, int resultCode, Intent data) {
    }

    /** its resources */
    public final Resources q() {
        return i().getResources();
    }

    /** its activity, null while it has no host */
    public final Activity i() {
        return t == null ? null : t.a;
    }
}
