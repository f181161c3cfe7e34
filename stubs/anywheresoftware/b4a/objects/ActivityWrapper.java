// Stand-in for B4A's ActivityWrapper: the activity's root layout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    public void reinitializeForShell(BA ba, String name) {
        setObject((BALayout) ba.vg);
        this.ba = ba;
        eventName = name;
    }

    /**
     * LoadLayout returns nothing in this stub, while B4A's LoadLayout returns the LayoutValues of
     * the variant it chose.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(ba, getObject(), layoutFile, getObject().getWidth(), getObject().getHeight());
    }

    public void AddView(View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        getObject().addView(view, lp);
    }

    @Override
    public int getWidth() {
        return getObject().getWidth();
    }

    public void Finish() {
        ba.activity.finish();
    }
}
