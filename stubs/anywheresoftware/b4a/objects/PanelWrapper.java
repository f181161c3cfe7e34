// Stand-in for B4A's PanelWrapper: a view group whose children can be iterated.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> implements BA.IterableList {
    @Override
    public int getSize() {
        return getObject().getChildCount();
    }

    @Override
    public Object Get(int index) {
        return getObject().getChildAt(index);
    }
}
