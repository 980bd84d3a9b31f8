/*
 * Wraps one Android Context in a single public, mutable field.
 */
package app.holder;

import android.content.Context;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
