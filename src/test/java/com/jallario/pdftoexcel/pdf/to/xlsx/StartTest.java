package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

/** Job 1: the start. Also the README's start command: it prints what the first screen shows. */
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
        assertEquals(2, tabs.getChildCount());
        assertEquals((char) 61897 + " Select File", text((TextView) tabs.getChildAt(0)));
        assertTrue(m._cmd_old_selectfile.getVisible());
        assertEquals(View.GONE, m._loadingindicatorview1.getObject().getVisibility());
    }
}
