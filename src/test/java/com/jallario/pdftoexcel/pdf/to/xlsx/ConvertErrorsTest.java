/*
 * Each test starts main, picks a PDF and presses Convert through convert. It then either stops the
 * conversion server at one stage or uploads a file the server cannot convert. Dialog answers are
 * registered before the action that shows them, because the dialog blocks in a modal loop. The
 * tests check that the screen returns to file selection, or, for a textless PDF, that it stays at
 * converting with nothing saved. Every stop of the server is paired with a start in finally, so
 * later steps find it running.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The conversion's error branches: no connection, no task from the server, a refused upload, a failed conversion, a protected or textless PDF. */
public class ConvertErrorsTest extends AppTestBase {
    /**
     * The chooser result is handled through the looper, so the Convert button only appears after
     * some waiting.
     */
    main convert(java.io.File pdf) {
        main m = start();
        pickInChooser(pdf);
        waitUntil(() -> m._cmd_convert_old.getVisible());
        m._cmd_convert_old.getObject().performClick();
        return m;
    }

    static final String HAS_ERROR = "Has error when convert! Please email to me";

    @Test
    public void noConnectionShowsNoNetwork() throws Exception {
        conversionservice.ConversionServer.stop();
        try {
            // Registered before convert so a helper thread can press the button while the modal
            // dialog blocks the main thread.
            Dialog[] shown = answer("No network!!", DialogInterface.BUTTON_POSITIVE);
            main m = convert(pdf("a.pdf", null, "Apple"));
            waitUntil(() -> shown[0] != null);
            // After the no-network answer, Convert is hidden and Select is shown again.
            assertFalse(m._cmd_convert_old.getVisible());
            assertTrue(m._cmd_old_selectfile.getVisible());
        } finally {
            conversionservice.ConversionServer.start();
        }
    }

    @Test
    public void failedTaskFetchResetsTheScreen() throws Exception {
        main m = convert(pdf("a.pdf", null, "Apple"));
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        // Runs main-looper tasks one at a time until the log shows the connection check's reply,
        // so no later request has gone out yet.
        while (org.robolectric.shadows.ShadowLog.getLogsForTag("B4A").stream().noneMatch(l -> l.msg.contains("<title>Google"))
                && System.currentTimeMillis() < end)
            if (!looper.isIdle()) looper.runOneTask(); else sleep(); // one task at a time: the connection check has passed
        // With the server down, the next request, which fetches the task, fails.
        conversionservice.ConversionServer.stop();
        try {
            waitUntil(() -> ShadowToast.showedToast(HAS_ERROR));
        } finally {
            conversionservice.ConversionServer.start();
        }
        assertTrue(m._cmd_old_selectfile.getVisible());
    }

    @Test
    public void refusedUploadResetsTheScreen() throws Exception {
        main m = convert(pdf("a.pdf", null, "Apple"));
        // Waits until the upload service has been asked to start but not yet created, so the
        // upload itself is what the stopped server refuses.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedService() != null);
        conversionservice.ConversionServer.stop();
        try {
            runStartedService();
            waitUntil(() -> ShadowToast.showedToast(HAS_ERROR));
        } finally {
            conversionservice.ConversionServer.start();
        }
        assertTrue(m._cmd_old_selectfile.getVisible());
        // The refused upload must also be removed from uploadservice's active jobs.
        assertEquals(0, uploadservice._activejobs.getSize());
    }

    @Test
    public void failedConversionResetsTheScreen() throws Exception {
        java.io.File notPdf = pdf("a.pdf", null, "Apple");
        // The content is replaced with plain text, so the file uploads but is not a PDF, and the
        // server's conversion fails.
        java.nio.file.Files.write(notPdf.toPath(), "not a pdf".getBytes());
        main m = convert(notPdf);
        runStartedService();
        waitUntil(() -> ShadowToast.showedToast(HAS_ERROR));
        assertTrue(m._cmd_old_selectfile.getVisible());
        assertFalse(m._cmd_convert_old.getVisible());
    }

    @Test
    public void protectedPdfAsksToRemoveThePassword() throws Exception {
        Dialog[] shown = answer("PDF Password", DialogInterface.BUTTON_POSITIVE);
        main m = convert(pdf("p.pdf", "secret", "Apple"));
        runStartedService();
        // Passes only once the password dialog has been answered and the Select button is back.
        waitUntil(() -> shown[0] != null && m._cmd_old_selectfile.getVisible());
    }

    @Test
    public void pdfWithoutTextStopsAtConverting() throws Exception {
        main m = convert(pdf("empty.pdf", null));
        runStartedService();
        // Requires the label to stay at converting, no download to start, and the log to show the
        // server's NoText answer.
        waitUntil(() -> text(m._lbl_phantram_old.getObject()).equals("Converting PDF to Excel...")
                && !m._downloadstarted && conversionDone());
        assertFalse(ShadowToast.showedToast(HAS_ERROR));
        // Nothing may be saved for a textless PDF.
        assertEquals(0, new java.io.File(starter._downloaddir).listFiles(java.io.File::isFile).length);
    }

    /** The process request was answered (the task has no output to download). */
    static boolean conversionDone() {
        return org.robolectric.shadows.ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains("NoText"));
    }
}
