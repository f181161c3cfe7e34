// Stand-in for B4A's runtime core (BA): a module's subs are its static methods _name, events are raised
// by name, resumable subs wait for events. Written from this app's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static String packageName;
    public static Context applicationContext;
    /** resumable subs waiting for an event: {event, ba, sub, sender} */
    private static final ArrayList<Object[]> waiting = new ArrayList<>();

    public final Context context;
    public final ViewGroup vg;
    public final String className;
    public Activity activity;
    public Service service;
    public java.util.Map<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        Exception lastException;
        boolean paused;
        int nextRequestCode = 1;
        final HashMap<Integer, IOnActivityResult> onResult = new HashMap<>();
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public BA(Context context, ViewGroup vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.className = className;
        if (context instanceof Activity)
            activity = (Activity) context;
        applicationContext = context.getApplicationContext();
        BA.packageName = packageName;
        handler = new Handler(Looper.getMainLooper());
        anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else
            sharedProcessBA = new SharedProcessBA();
    }

    public BA loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        return this;
    }

    /** The module's static field, e.g. its processBA. */
    public static BA moduleBA(Class<?> module) {
        try {
            Field f = module.getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The activity now showing this process's UI, or null. */
    public Activity currentActivity() {
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a != null ? a.activity : activity;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public static void addWaiter(String event, BA ba, ResumableSub rs, Object sender) {
        synchronized (waiting) {
            waiting.removeIf(w -> w[2] == rs);
            waiting.add(new Object[]{event.toLowerCase(cul), ba, rs, unwrap(sender)});
        }
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    /** Resumes the sub waiting for this event from this sender; false if none waits. */
    public static boolean resumeWaiting(String event, Object sender, Object[] args) {
        Object[] found = null;
        sender = unwrap(sender);
        synchronized (waiting) {
            for (Object[] w : waiting)
                if (w[0].equals(event) && (w[3] == null || w[3] == sender)) {
                    found = w;
                    break;
                }
            if (found != null)
                waiting.remove(found);
        }
        if (found == null)
            return false;
        try {
            ((ResumableSub) found[2]).resume((BA) found[1], args);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        return true;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean prompt, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (resumeWaiting(event, sender, params))
            return null;
        Method m = htSubs == null ? null : htSubs.get(event);
        // A missing sub always gives null here, because throwErrorIfMissingSub and prompt are
        // ignored. In B4A, a missing sub raises an error when throwErrorIfMissingSub is true.
        if (m == null)
            return null;
        try {
            return m.invoke(null, params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    public void startActivityForResult(IOnActivityResult iOnResult, Intent intent) {
        int code = sharedProcessBA.nextRequestCode++;
        sharedProcessBA.onResult.put(code, iOnResult);
        currentActivity().startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IOnActivityResult r = sharedProcessBA.onResult.remove(requestCode);
        if (r != null)
            r.ResultArrived(resultCode, intent);
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
        LogInfo(String.valueOf(e));
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return o instanceof Double || o instanceof Float ? NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
    }

    public static String NumberToString(double d) {
        return d == (long) d ? Long.toString((long) d) : Double.toString(d);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append("]").toString();
    }
}
