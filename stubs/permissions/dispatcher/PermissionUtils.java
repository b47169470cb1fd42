// Stand-in for PermissionsDispatcher's PermissionUtils (served only on AndroidX): the checks the dispatcher calls.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public final class PermissionUtils {

    /**
     * Unlike the library, this stub checks every listed permission and skips none that the running
     * SDK level lacks.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static boolean verifyPermissions(int... grantResults) {
        for (int result : grantResults) {
            if (result != PERMISSION_GRANTED) return false;
        }
        return grantResults.length > 0;
    }
}
