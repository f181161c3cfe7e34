// Stand-in for XXPermissions (not served on Maven Central): asks Android for permissions from the activity and
// reports the answer when the activity resumes after Android's permission dialog.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    private List<String> denied() {
        ArrayList<String> d = new ArrayList<>();
        for (String p : permissions)
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
                d.add(p);
        return d;
    }

    /**
     * Here the answer is found by checking the permissions again when the activity next resumes,
     * and context must be an Activity or the cast throws; XXPermissions takes the answer from the
     * system's permission result instead.
     */
    public void request(final OnPermissionCallback callback) {
        if (denied().isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        final Activity activity = (Activity) context;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                if (a != activity)
                    return;
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                List<String> d = denied();
                if (d.isEmpty())
                    callback.onGranted(permissions, true);
                else
                    callback.onDenied(d, !a.shouldShowRequestPermissionRationale(d.get(0)));
            }

            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        activity.requestPermissions(denied().toArray(new String[0]), 1025);
    }

    /** Opens the app's settings page, where the user can grant what was refused. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions list is ignored and the app's details page always opens, whereas
        // XXPermissions picks a settings page that suits the permissions passed in.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
