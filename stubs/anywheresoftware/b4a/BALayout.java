// Stand-in for B4A's BALayout: the activity's root view, where views sit at absolute positions
// (FrameLayout margins as left and top).
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    /** The device's scale is Common.Density here, which every BA sets. */
    public static void setDeviceScale(float scale) {
    }
}
