// Stand-in for B4A's Msgbox: modal dialogs, which run the main thread's pending messages until they close.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog current;

    public static void dismiss(boolean closeAll) {
        if (current != null)
            current.dismiss();
    }

    /** Shows the dialog and returns once it is dismissed. */
    public static void showModal(Dialog d) {
        AtomicBoolean closed = new AtomicBoolean();
        d.setOnDismissListener(x -> closed.set(true));
        current = d;
        d.show();
        runModal(closed);
        current = null;
    }

    /** Runs the main thread's messages until closed is set. */
    public static void runModal(AtomicBoolean closed) {
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue q = Looper.myQueue();
            while (!closed.get()) {
                Message m = (Message) next.invoke(q);
                if (m == null)
                    return;
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
