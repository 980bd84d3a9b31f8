// Stand-in for the fragment library's fragment manager view model: the set of retained fragments.
package b.k.a;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

public class r {
    public final HashSet<Fragment> b_4 = new HashSet<>();
}
