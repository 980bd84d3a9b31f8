/*
 * Implements the c_2 methods a and b with empty bodies, so calls through this object have no
 * effect; the constructor takes a WebViewActivity but stores nothing.
 */
package app.listeners;

import com.nextive.shadownews.activities.WebViewActivity;

import java.util.List;

import c.e.a.f.c_2;

public class FileChooserPermissionCallback implements c_2 {

    public FileChooserPermissionCallback(WebViewActivity activity) {

    }

    @Override
    public void b(List<String> deniedPermissions, boolean permanentlyDenied) {

    }

    @Override
    public void a(boolean allPermissionsGranted) {

    }
}
