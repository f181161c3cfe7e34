/*
 * Runs one conversion end to end: a two-row PDF is picked, converted through the started upload
 * service, and saved to starter._downloaddir. The test then opens the single saved workbook with
 * POI. Each word lands in its own cell, so row 0 cell 0 is "Apple" and row 1 cell 1 is "Date".
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Convert the picked PDF through the service and save the spreadsheet. */
public class ConvertTest extends AppTestBase {
    @Test
    public void convertSavesTheSpreadsheet() throws Exception {
        main m = start();
        pickInChooser(pdf("table.pdf", null, "Apple Banana", "Cherry Date"));
        waitUntil(() -> m._cmd_convert_old.getVisible());
        m._cmd_convert_old.getObject().performClick();
        // Robolectric only records the start request, so the service is created and started here
        // by hand.
        runStartedService();
        waitUntil(() -> ShadowToast.showedToast("Successfull converting. File are saved on Phone/" + main._folder_name));
        java.io.File[] saved = new java.io.File(starter._downloaddir).listFiles(java.io.File::isFile);
        assertEquals(1, saved.length);
        try (XSSFWorkbook wb = new XSSFWorkbook(saved[0])) {
            Sheet s = wb.getSheetAt(0);
            assertEquals("Apple", s.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Date", s.getRow(1).getCell(1).getStringCellValue());
        }
        // After a successful conversion, the screen goes back to file selection.
        assertTrue(m._cmd_old_selectfile.getVisible());
    }
}
