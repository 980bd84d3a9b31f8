// Stand-in for the support library's activity base (obfuscated b.b.c.h): an Activity that hosts
// fragments as Android's fragment activity does, passing on their life cycle and results.
package b.b.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.k.a.i;
import b.k.a.k;

import java.util.ArrayList;
import java.util.List;

public class h extends Activity {
    public final k fragmentManager = new k();
    public final i host = new i(this);
    public final List<Fragment> fragments = new ArrayList<>();

    /** attaches and creates the fragment and shows its view as the content */
    public void addFragment(Fragment fragment) {
        fragment.s = fragmentManager;
        fragment.t = host;
        fragments.add(fragment);
        fragment.A(this);
        fragment.C(null);
        setContentView(fragment.D(getLayoutInflater(), null, null));
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.stateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Fragment fragment : fragments) fragment.L();
    }

    @Override
    protected void onPause() {
        for (Fragment fragment : fragments) fragment.J();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.stateSaved = true;
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : fragments) fragment.E();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) fragment.z(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : fragments) fragment.K(requestCode, permissions, grantResults);
    }
}
