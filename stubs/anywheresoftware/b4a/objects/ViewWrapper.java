// Stand-in for B4A's ViewWrapper: a view at an absolute place in its parent (FrameLayout margins).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Binds the view to its module: a click raises eventName_click when the module has that sub. */
    public void innerInitialize(final BA ba, final String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        // This stub connects only the click event, while B4A's ViewWrapper also raises
        // eventName_longclick when the module has that sub.
        if (ba.subExists(this.eventName + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(this, this.eventName + "_click"));
    }

    private ViewGroup.MarginLayoutParams lp() {
        return (ViewGroup.MarginLayoutParams) getObject().getLayoutParams();
    }

    private void set(ViewGroup.MarginLayoutParams p) {
        getObject().setLayoutParams(p);
    }

    public int getLeft() {
        return lp().leftMargin;
    }

    public void setLeft(int left) {
        ViewGroup.MarginLayoutParams p = lp();
        p.leftMargin = left;
        set(p);
    }

    public int getTop() {
        return lp().topMargin;
    }

    public void setTop(int top) {
        ViewGroup.MarginLayoutParams p = lp();
        p.topMargin = top;
        set(p);
    }

    public int getWidth() {
        int w = lp().width;
        return w >= 0 ? w : getObject().getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.MarginLayoutParams p = lp();
        p.width = width;
        set(p);
    }

    public int getHeight() {
        int h = lp().height;
        return h >= 0 ? h : getObject().getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.MarginLayoutParams p = lp();
        p.height = height;
        set(p);
    }

    public void setRight(int right) {
        setWidth(right - getLeft());
    }

    public void setBottom(int bottom) {
        setHeight(bottom - getTop());
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }
}
