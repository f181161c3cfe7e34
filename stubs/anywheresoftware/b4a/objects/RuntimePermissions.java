// Stand-in for B4A's RuntimePermissions: checks and asks Android for dangerous permissions.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission; the answer arrives as activity_permissionresult(permission, granted). */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission))
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[]{permission, true});
        else
            ba.currentActivity().requestPermissions(new String[]{permission}, 1);
    }
}
