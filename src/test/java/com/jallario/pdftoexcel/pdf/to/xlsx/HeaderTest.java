/*
 * Clicks the header's share button and checks that it starts a chooser wrapping an ACTION_SEND
 * intent whose text holds the app's store link. It then clicks the rate, policy and more-apps
 * buttons in turn. For each one it waits for a dialog, compares the dialog's title and
 * positive-button text with the matching row of dialogs, and closes it with the neutral button
 * before the next click.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;

/** The header's buttons. */
public class HeaderTest extends AppTestBase {
    @Test
    public void headerButtonsShareTheAppAndAskInDialogs() {
        main m = start();
        m._cmd_share_app.getObject().performClick();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PDF to Excel . Download here: "
                + "https://play.google.com/store/apps/details?id=com.jallario.pdftoexcel.pdf.to.xlsx"));
        // Row i holds the title and positive-button text expected from buttons[i]. An empty string
        // means that positive button has no text, so row 1 expects the title View Policy and a
        // blank positive label.
        String[][] dialogs = {{"Thank you for using", "5 stars"}, {"View Policy", ""}, {"More apps", ""}};
        android.widget.Button[] buttons = {m._cmd_rate.getObject(), m._cmd_policy.getObject(), m._cmd_moreconverter.getObject()};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            waitUntil(() -> shownDialog() != null);
            assertEquals(dialogs[i][0], String.valueOf(dialogTitle(shownDialog())));
            assertEquals(dialogs[i][1], String.valueOf(((android.app.AlertDialog) shownDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).getText()));
            // the answer goes to main's msgbox_result, not back to the waiting sub (its event name is hidden)
            click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        }
    }
}
