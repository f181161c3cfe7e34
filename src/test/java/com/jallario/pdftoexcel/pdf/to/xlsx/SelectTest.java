/*
 * Drives main's file pick two ways: through the content chooser on the current SDK, and, with the
 * SDK set to 28, through the storage permission request and the app's own file explorer. Each test
 * clicks or picks, then polls until main's convert button shows, or checks that it stays hidden.
 * The picked copy's name and folder are read from that button's tag map. The SDK test sets
 * Build.VERSION.SDK_INT by reflection and restores it in finally, so a failing assertion still
 * leaves the real value for the tests that follow.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.ListView;

import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Picking the PDF to convert, with the content chooser or, before Android 10, the file explorer. */
public class SelectTest extends AppTestBase {
    @Test
    public void pickedPdfIsCopiedAndShown() throws Exception {
        main m = start();
        pickInChooser(pdf("table.pdf", null, "Apple Banana"));
        waitUntil(() -> m._cmd_convert_old.getVisible());
        java.util.Map<?, ?> tag = (java.util.Map<?, ?>) m._cmd_convert_old.getTag();
        String copy = (String) tag.get("filename");
        // The chosen PDF is not used in place: its copy gets a 16-character alphanumeric name with
        // .pdf in the cache folder, and the guide text shows that copy's path, not table.pdf.
        assertTrue(copy.matches("[0-9A-Za-z]{16}\\.pdf"));
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir().toString(), tag.get("folder"));
        assertTrue(text(m._lbl_guide_help_old.getObject()).startsWith("File info: " + tag.get("folder") + "/" + copy + "\nSize: "));
        assertFalse(m._cmd_old_selectfile.getVisible());
    }

    @Test
    public void cancelledChooserChangesNothing() throws Exception {
        main m = start();
        m._cmd_old_selectfile.getObject().performClick();
        // The chooser's own intent is answered with RESULT_CANCELED and no data, so the select
        // button must stay and the convert button stay hidden.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> true);
        assertTrue(m._cmd_old_selectfile.getVisible());
        assertFalse(m._cmd_convert_old.getVisible());
    }

    @Test
    public void fileOver100MBIsRefused() throws Exception {
        main m = start();
        java.io.File big = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "big.pdf");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 104857601 bytes is one byte above 100 * 1024 * 1024.
            f.setLength(104857601L);
        }
        // The answer is registered before the pick, because the pick is what raises the too-large
        // dialog.
        Dialog[] shown = answer("File is too large >100MB", DialogInterface.BUTTON_POSITIVE);
        pickInChooser(big);
        waitUntil(() -> shown[0] != null);
        assertFalse(m._cmd_convert_old.getVisible());
    }

    @Test
    public void beforeAndroid10TheFileExplorerPicksFromStorage() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // API 28 is below Android 10 (API 29), which selects the permission and file-explorer
        // branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            main m = start();
            // without the storage permission: a message, then Android is asked
            Dialog[] shown = answer("Please allow it", DialogInterface.BUTTON_POSITIVE);
            m._cmd_old_selectfile.getObject().performClick();
            // This is checked right after the click with no wait, so the permission message is
            // already shown while the click runs.
            assertTrue(shown[0] != null);
            assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
            // with it: the explorer lists external storage; the user picks the PDF
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            java.io.File pdf = pdf("t.pdf", null, "Apple");
            java.io.File onStorage = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "table.pdf");
            // The explorer lists external storage, so the PDF is moved there under the name the
            // list is searched for.
            assertTrue(pdf.renameTo(onStorage));
            // The action finds table.pdf's row in the panel's list, child 1, and clicks it once
            // the explorer panel is visible.
            whenShown(() -> m._dialog_fileselect._panel != null && m._dialog_fileselect._panel.getVisible(), () -> {
                ListView list = (ListView) ((android.view.ViewGroup) m._dialog_fileselect._panel.getObject()).getChildAt(1);
                @SuppressWarnings("unchecked") int at = ((android.widget.ArrayAdapter<String>) list.getAdapter()).getPosition("table.pdf");
                list.performItemClick(null, at, at);
            });
            // This second click, now with the permission granted, opens the explorer that the
            // action above answers.
            m._cmd_old_selectfile.getObject().performClick();
            waitUntil(() -> m._cmd_convert_old.getVisible());
            assertEquals("table.pdf", ((java.util.Map<?, ?>) m._cmd_convert_old.getTag()).get("filename"));
            // cancelled: a toast asks for a file
            m._resetconvertui();
            whenShown(() -> m._dialog_fileselect._panel.getVisible(),
                    () -> ((android.view.ViewGroup) m._dialog_fileselect._panel.getObject()).getChildAt(2).performClick());
            m._cmd_old_selectfile.getObject().performClick();
            waitUntil(() -> ShadowToast.showedToast("Please select file to convert"));
            // A cancel gives only the toast, no dialog.
            assertNull(shownDialog());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
