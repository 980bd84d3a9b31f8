// Stand-in for the permission library's callback interface (obfuscated c.e.a.f.c).
package c.e.a.f;

import java.util.List;

public interface c_2 {
    void b(List<String> deniedPermissions, boolean permanentlyDenied);

    void a(boolean allPermissionsGranted);
}
