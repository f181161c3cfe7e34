// Stand-in for B4A's ServiceHelper: service plumbing. There is no starter service, so what waits for it
// runs at once; calls to a service that was not running run once it is started.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopForeground(int id) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static final HashMap<String, ArrayList<Runnable>> waitingForStart = new HashMap<>();

        public static void whenStarted(String serviceClass, Runnable call) {
            waitingForStart.computeIfAbsent(serviceClass, k -> new ArrayList<>()).add(call);
        }

        /**
         * Returns true and ignores afterStart, as if the starter service were already running; B4A
         * starts that service first when it is not.
         */
        public static boolean startFromActivity(android.app.Activity activity, BA ba, Runnable afterStart, boolean b) {
            return true;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
            context.startService(intent);
        }

        public static boolean startFromServiceCreate(BA ba, boolean foreground) {
            return true;
        }

        /** Handles the start, then the calls that waited for it. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            ArrayList<Runnable> calls = waitingForStart.remove(ba.className);
            if (calls != null)
                for (Runnable r : calls)
                    r.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            r.run();
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner != null ? inner : intent);
            return w;
        }
    }
}
