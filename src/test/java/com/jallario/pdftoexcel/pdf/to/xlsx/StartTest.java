/*
 * Starts main and checks the first screen: the title, the two tabs of the tab strip, the visible
 * select button, the hidden loading indicator and the storage permission asked at start. Before
 * the assertions, it prints those texts to standard output. The second test checks the pixel
 * positions the designer scripts gave the views, working from Common.Density.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

/** The start. Also the README's start command: it prints what the first screen shows. */
public class StartTest extends AppTestBase {
    @Test
    public void startShowsHeaderTabsAndConverterPage() throws Exception {
        main m = start();
        TextView title = m._title_app.getObject();
        LinearLayout tabs = (LinearLayout) m._tab_content.getObject().tabStrip.getChildAt(0);
        System.out.println("Title: " + text(title));
        for (int i = 0; i < tabs.getChildCount(); i++)
            System.out.println("Tab " + i + ": " + text((TextView) tabs.getChildAt(i)));
        System.out.println("Guide: " + text(m._lbl_guide_help_old.getObject()));
        System.out.println("Select button: " + m._cmd_old_selectfile.getObject().getText());
        assertEquals("PDF to Excel", text(title));
        // The strip holds exactly two tab views, and the first one's text ends in Select File.
        assertEquals(2, tabs.getChildCount());
        assertEquals((char) 61897 + " Select File", text((TextView) tabs.getChildAt(0)));
        assertTrue(m._cmd_old_selectfile.getVisible());
        assertEquals(View.GONE, m._loadingindicatorview1.getObject().getVisibility());
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                org.robolectric.Shadows.shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The designer scripts place what they place, after scaling. */
    @Test
    public void designerScriptsPlaceTheViews() {
        main m = start();
        // The tab content starts 52dip below the header panel's height. With a density of 2 and a
        // 100 px header, that is 100 + 104 = 204.
        int headerBottom = m._pnl_header.getHeight() + (int) (52 * anywheresoftware.b4a.keywords.Common.Density);
        assertEquals(headerBottom, m._tab_content.getTop());
        // It fills the rest of the layout's height below that top.
        assertEquals(m.layout.getHeight() - headerBottom, m._tab_content.getHeight());
        // A centred view's left is half the parent's width minus half its own. For example, 720 /
        // 2 - 200 / 2 = 260.
        assertEquals(m._pnl_empty.getWidth() / 2 - m._cmd_goconverter.getWidth() / 2, m._cmd_goconverter.getLeft());
        assertEquals(m._tab_content.getWidth() / 2 - m._loadingindicatorview1.getWidth() / 2, m._loadingindicatorview1.getLeft());
        // the scripts scale first: the select button was laid out 200dip wide
        assertTrue(m._cmd_old_selectfile.getWidth() != (int) (200 * anywheresoftware.b4a.keywords.Common.Density));
    }
}
