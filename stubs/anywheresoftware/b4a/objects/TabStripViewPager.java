// Stand-in for B4A's TabStripViewPager: a strip of tabs over pages, one page shown at a time. LoadLayout adds
// a page and its tab; ScrollTo or a tab click shows a page and raises eventName_PageSelected(position).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabStripViewPager extends ViewWrapper<TabStripViewPager.Pager> {
    private int current;

    /** The view a layout holds (as view class="...TabStripViewPager$Pager"). */
    public static class Pager extends LinearLayout {
        public final TabStrip tabStrip;
        final FrameLayout pages;

        public Pager(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            addView(tabStrip = new TabStrip(context), LayoutParams.MATCH_PARENT, Common.DipToCurrent(48));
            addView(pages = new FrameLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public static class TabStrip extends HorizontalScrollView {
        private final LinearLayout tabsContainer;
        private boolean shouldExpand = true;
        private int scrollOffset;

        TabStrip(Context context) {
            super(context);
            addView(tabsContainer = new LinearLayout(context));
        }

        public void setShouldExpand(boolean shouldExpand) {
            this.shouldExpand = shouldExpand;
            setFillViewport(shouldExpand);
        }

        public void setScrollOffset(int scrollOffset) {
            this.scrollOffset = scrollOffset;
        }
    }

    public void LoadLayout(String layoutFile, CharSequence title) throws Exception {
        Pager pager = getObject();
        final int index = pager.pages.getChildCount();
        FrameLayout page = new FrameLayout(pager.getContext());
        page.setVisibility(index == current ? View.VISIBLE : View.GONE);
        pager.pages.addView(page);
        LayoutBuilder.loadLayout(ba, page, layoutFile, getWidth(), getHeight() - Common.DipToCurrent(48));
        TextView tab = new TextView(pager.getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> ScrollTo(index, true));
        pager.tabStrip.tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * The smooth flag is ignored: the page switches at once and there is no swiping between pages,
     * while B4A's pager slides to it and lets the user swipe.
     */
    public void ScrollTo(int index, boolean smooth) {
        if (index == current)
            return;
        current = index;
        FrameLayout pages = getObject().pages;
        for (int i = 0; i < pages.getChildCount(); i++)
            pages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        TabStrip strip = getObject().tabStrip;
        strip.smoothScrollTo(strip.tabsContainer.getChildAt(index).getLeft() - strip.scrollOffset, 0);
        ba.raiseEvent(this, eventName + "_pageselected", index);
    }
}
