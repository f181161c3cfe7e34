// Stand-in for B4A's BALayout: the activity's root view, where views sit at absolute positions
// (FrameLayout margins as left and top).
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
    private static float deviceScale = 1;

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }
}
