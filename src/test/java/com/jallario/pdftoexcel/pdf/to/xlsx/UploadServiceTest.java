/*
 * Drives uploadservice's job list against main in two tests. The first is a 30 MB pick that goes
 * through the multipart upload and is cancelled mid-read. The second is a small file sent with
 * _startupload to a target that answers with a page. The tests check B4A-tagged log lines for
 * ignored duplicate and cancel requests, the size of _activejobs as jobs start and end, and what
 * main shows after a cancel or an error.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The upload service's calls. */
public class UploadServiceTest extends AppTestBase {
    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(message));
    }

    static java.io.File bigFile() throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "big.pdf");
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // 30L << 20 is 30 * 1048576 = 31457280 bytes, under the pick's 100 MB limit, so the
            // convert button shows.
            r.setLength(30L << 20);
        }
        return f;
    }

    @Test
    public void multipartUploadReportsProgressIgnoresDuplicatesAndCancels() throws Exception {
        main m = start();
        pickInChooser(bigFile());
        waitUntil(() -> m._cmd_convert_old.getVisible());
        m._cmd_convert_old.getObject().performClick();
        runStartedService();
        // Starting the same upload data again while its job is active is refused, so the list
        // keeps one job.
        uploadservice._startupload_multipart_pdf(m._uploaddata);
        assertTrue(logged("Ignoring duplicate request."));
        assertEquals(1, uploadservice._activejobs.getSize());
        uploadservice._cancelupload("unknown");
        assertTrue(logged("Ignoring cancel request."));
        // Idling the main looper runs the posted work. The test then polls until main's counting
        // input stream is set, because the timer tick reads progress from it into the percent
        // label.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        while (!main._countinginput.IsInitialized())
            sleep();
        uploadservice._timer1_tick();
        assertTrue(text(m._lbl_phantram_old.getObject()).startsWith("Reading "));
        // Cancelling by the job's URL closes its stream mid-read. The job fails with Stream Closed
        // and is removed, and main shows the error toast and the select button again.
        uploadservice._cancelupload(m._uploaddata.url);
        waitUntil(() -> ShadowToast.showedToast("Has error when convert! Please email to me"));
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains("Stream Closed")));
        assertEquals(0, uploadservice._activejobs.getSize());
        assertTrue(m._cmd_old_selectfile.getVisible());
    }

    @Test
    public void startUploadSendsOneFileAndCompletesToTheTarget() throws Exception {
        main m = start();
        org.robolectric.Robolectric.buildService(uploadservice.class).create().startCommand(0, 1);
        java.io.File f = pdf("a.pdf", null, "Apple");
        uploadservice._uploaddata data = new uploadservice._uploaddata();
        data.Initialize();
        data.url = "https://www.google.com/upload";
        data.folder = f.getParent();
        data.filename = f.getName();
        data.EventName = "uppdftoconvertppt";
        data.Target = main.getObject();
        Dialog[] shown = answer("Error", DialogInterface.BUTTON_POSITIVE);
        uploadservice._startupload(data);
        // The job is listed at once and leaves the list when the answer arrives.
        assertEquals(1, uploadservice._activejobs.getSize());
        // the page that answers is no upload answer: the app's own error branch
        waitUntil(() -> shown[0] != null);
        assertEquals(0, uploadservice._activejobs.getSize());
        assertTrue(text(m._lbl_phantram_old.getObject()).isEmpty());
    }
}
