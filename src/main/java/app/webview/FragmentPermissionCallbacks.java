/*
 * WebFragment passes an instance to d_2.a when its file chooser opens; both c_2 methods have empty
 * bodies.
 */
package app.webview;

import c.e.a.f.c_2;

import java.util.List;

public class FragmentPermissionCallbacks implements c_2 {

    public FragmentPermissionCallbacks(WebFragment fragment) {

    }

    @Override
    public void b(List<String> deniedPermissions, boolean permanentlyDenied) {}

    @Override
    public void a(boolean allPermissionsGranted) {}
}
