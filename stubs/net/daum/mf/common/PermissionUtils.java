/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the permission helper of the Daum mobile-framework SDK (net.daum.mf.common.PermissionUtils),
 * which no registry serves: a permission counts when the context holds it.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean checkMandatoryPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
