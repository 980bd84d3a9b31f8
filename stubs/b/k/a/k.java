// Stand-in for the fragment library's fragment manager (obfuscated b.k.a.k): called members only.
package b.k.a;

public class k {
    /** its view model, which holds the retained fragments */
    public final r G = new r();
    public boolean stateSaved;

    /** whether its state is saved */
    public boolean W() {
        return stateSaved;
    }
}
