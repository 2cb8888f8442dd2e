/*
 * Asks the system for permissions; the answer arrives in the activity's
 * onRequestPermissionsResult, tagged with requestCode.
 */
package compat;

import android.app.Activity;

public abstract class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
