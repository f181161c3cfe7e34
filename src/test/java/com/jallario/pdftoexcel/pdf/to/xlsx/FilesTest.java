package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The converted files page and a file's menu. */
public class FilesTest extends AppTestBase {
    static void openFilesPage(main m) {
        ViewGroup tabs = (ViewGroup) m._tab_content.getObject().tabStrip.getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitUntil(() -> shownDialog() == null);
    }

    @Test
    public void noFilesShowsTheEmptyPanel() {
        main m = start();
        openFilesPage(m);
        assertTrue(ShadowToast.showedToast("Your converted Excel files be here....."));
        assertTrue(m._pnl_empty.getVisible());
        assertFalse(m._list_file.getVisible());
        m._cmd_goconverter.getObject().performClick();
        assertTrue(m._cmd_old_selectfile.getObject().isShown());
    }

    @Test
    public void listStopsAtTheItemImage() throws Exception {
        main m = start();
        new FileWriter(new java.io.File(starter._downloaddir, "report-1")).close();
        openFilesPage(m);
        // the item's image is a hidden (blank) asset name: loading it fails and the list stays empty
        assertTrue(m.processBA.getLastException() instanceof java.io.FileNotFoundException);
        assertEquals(0, m._list_file.getObject().getCount());
    }

    /** Picks the menu item (0 Open, 1 Share, 2 Delete, 3 Save) for the file, as a click on its list item does. */
    static void menu(int item, String file) throws Exception {
        whenShown(() -> shownDialog() instanceof AlertDialog && "Menu".equals(String.valueOf(dialogTitle(shownDialog()))),
                () -> shadowOf((AlertDialog) shownDialog()).clickOnItem(item));
        java.util.Map<String, Object> value = new java.util.LinkedHashMap<>();
        value.put("filename", file);
        main._list_file_itemclick(0, value);
        waitUntil(() -> true);
    }

    @Test
    public void fileMenuOpensSharesConfirmsDeleteAndAsksWhereToSave() throws Exception {
        main m = start();
        java.io.File report = new java.io.File(starter._downloaddir, "report-1");
        new FileWriter(report).close();
        menu(0, "report-1");
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(report), open.getData());
        menu(1, "report-1");
        Intent share = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(report), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // delete asks first; its Yes caption is a hidden string, so Cancel is the answer left
        menu(2, "report-1");
        assertEquals("Delete", String.valueOf(dialogTitle(shownDialog())));
        click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(report.exists());
        // save asks Android where; the answer's event prefix is hidden, so nothing is written
        menu(3, "report-1");
        Intent save = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        java.io.File target = new java.io.File(m.getCacheDir(), "saved");
        shadowOf(m).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        waitUntil(() -> true);
        assertFalse(target.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
