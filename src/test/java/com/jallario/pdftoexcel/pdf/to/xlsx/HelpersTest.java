/*
 * Calls main's static helpers directly: size formatting, text extraction between markers, random
 * numbers and strings, file-name splitting, and copying a picked file into the upload folder. The
 * copy helper is a resumable sub. copyToConvert therefore hooks a ResumableSub onto its "complete"
 * event through Common.WaitFor, stores the first result value, and polls until that value is set.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.RandomAccessFile;

import org.junit.Test;

/** The helpers the jobs rest on. */
public class HelpersTest extends AppTestBase {
    @Test
    public void formatSizeScalesBy1024() throws Exception {
        assertEquals("0 Bytes", main._formatsize(0));
        // the unit names are hidden strings (blank)
        assertEquals("1.5", main._formatsize(1536));
        // 2 * 1024 * 1024 = 2097152 is divided by 1024 twice to exactly 2 and prints with no
        // decimals, while 1536 / 1024 = 1.5 keeps one. 999 is below 1024, so it stays unscaled.
        assertEquals("2", main._formatsize(2 * 1024 * 1024));
        assertEquals("999", main._formatsize(999));
    }

    @Test
    public void extractBetweenTakesTheTextAfterTheLastStart() throws Exception {
        start();
        // Of the two start markers, only the text after the last one is taken, trimmed, so ' t2 '
        // gives t2. A string without the start marker gives an empty string.
        assertEquals("t2", main._extractbetween("taskId = 't1'; taskId = ' t2 ';", "taskId = '", "';"));
        assertEquals("", main._extractbetween("no keywords", "taskId = '", "';"));
    }

    @Test
    public void randomNumbersAndNames() throws Exception {
        for (int i = 0; i < 200; i++) {
            double v = main._random_so(1.0, 1000.0, 0, true);
            assertTrue(v >= 1 && v < 1000 && v == Math.floor(v));
            double d = main._random_so(10.0, 5.0, 2, false);
            assertTrue(d >= 5 && d < 10);
            assertTrue(main._random_chu(6).matches("[a-z]{6}"));
            assertTrue(main._randomalnum(16).matches("[0-9A-Za-p]{16}"));
        }
        // When both bounds are 7, 7 comes back whatever the decimals and flag arguments are.
        assertEquals(7.0, main._random_so(7.0, 7.0, 3, true), 0);
        assertEquals("x.pdf", main._getfilename("/a/b/x.pdf"));
        assertEquals("x.y", main._getnamewithoutext("/a/b/x.y.pdf"));
    }

    /** Runs _copy_file_to_convert and returns what it completes with. */
    static Object copyToConvert(java.io.File f) throws Exception {
        // A one-element array lets the anonymous waiter write the sub's first completion value
        // where this method can read it.
        Object[] result = {null};
        BA.ResumableSub waiter = new BA.ResumableSub() {
            public void resume(BA ba, Object[] r) {
                result[0] = r[0];
            }
        };
        // The waiter is registered for the complete event of the object the copy sub returns, so
        // result[0] is only set once that sub finishes.
        Common.WaitFor("complete", main.processBA, waiter, main._copy_file_to_convert(f.getParent(), f.getName()));
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void copyToConvertRefusesFilesOver100MB() throws Exception {
        start();
        java.io.File small = pdf("a.pdf", null, "Apple");
        assertEquals("", copyToConvert(small));
        // A copy is named six lower-case letters followed by digits, and the small file produces
        // exactly one of them with its full length.
        java.io.File[] copies = new java.io.File(starter._uploadinfo._uploaddir).listFiles((d, n) -> n.matches("[a-z]{6}\\d+"));
        assertEquals(1, copies.length);
        assertEquals(small.length(), copies[0].length());
        java.io.File big = new java.io.File(small.getParent(), "big.pdf");
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            // 104857601 is 100 * 1024 * 1024 + 1, one byte over the limit, so the copy completes
            // with ERROR instead of an empty string.
            r.setLength(104857601L);
        }
        assertEquals("ERROR", copyToConvert(big));
    }
}
