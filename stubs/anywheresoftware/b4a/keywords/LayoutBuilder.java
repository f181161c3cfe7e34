// Stand-in for B4A's LayoutBuilder: loads a layout (res/layout/<name>.xml), puts its views at absolute
// positions, binds them to the module's view fields and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    /** Scales every view's position and size by 1 + rate * ((width + height) / (750 dip) - 1), so that a
     * larger screen gets larger views; the rate (0 to 1) says how much. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (750 * dm.density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.setLeft((int) (w.getLeft() * f));
            w.setTop((int) (w.getTop() * f));
            w.setWidth((int) (w.getWidth() * f));
            w.setHeight((int) (w.getHeight() * f));
        }
    }

    /** Inflates the layout into parent at the given size and returns its views by name. */
    public static Map<String, ViewWrapperAndAnchor> loadLayout(BA ba, ViewGroup parent, String name, int width, int height)
            throws Exception {
        int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
        View root = LayoutInflater.from(ba.context).inflate(id, parent, false);
        parent.addView(root, new FrameLayout.LayoutParams(width, height));
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        bind(ba, (ViewGroup) root, views);
        try {
            Class<?> script = Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name);
            script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class,
                    int.class, float.class).invoke(null, ba, parent, new LayoutValues(), new LinkedHashMap<>(), views,
                    width, height, Common.Density);
        } catch (ClassNotFoundException ignored) {
            // a layout without a script
        }
        return views;
    }

    /** Fixes each view at its laid-out place and binds the named ones to the module's fields _name. */
    private static void bind(BA ba, ViewGroup group, Map<String, ViewWrapperAndAnchor> views) throws Exception {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(v.getWidth(), v.getHeight());
            lp.leftMargin = v.getLeft();
            lp.topMargin = v.getTop();
            v.setLayoutParams(lp);
            if (v.getId() != View.NO_ID) {
                String name = ba.context.getResources().getResourceEntryName(v.getId());
                ViewWrapper<View> w = new ConcreteViewWrapper();
                try {
                    Field f = ba.activity.getClass().getField("_" + name);
                    @SuppressWarnings("unchecked") ViewWrapper<View> bound = (ViewWrapper<View>) f.get(ba.activity);
                    w = bound;
                } catch (NoSuchFieldException ignored) {
                    // a view that only the designer script reads
                }
                w.setObject(v);
                w.innerInitialize(ba, name);
                views.put(name, new ViewWrapperAndAnchor(w));
            }
            if (v.getClass() == FrameLayout.class)
                bind(ba, (ViewGroup) v, views);
        }
    }
}
