// Stand-in for the SweetAlertDialog library: a plain dialog with a title, a content text, a cancel button
// and, for the progress type, a progress bar.
package de.donmanfred;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * Wraps a plain AlertDialog with a content text and a progress bar shown only for type 5.
 */
public class SweetAlertDialogWrapper {
    private AlertDialog dialog;
    private TextView content;
    private ProgressBar progress;

    public void Initialize(BA ba, String eventName) {
        LinearLayout body = new LinearLayout(ba.context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(content = new TextView(ba.context));
        body.addView(progress = new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal));
        progress.setVisibility(android.view.View.GONE);
        dialog = new AlertDialog.Builder(ba.context).setView(body).create();
    }

    public boolean IsInitialized() {
        return dialog != null;
    }

    public int getTypeProgress() {
        return 5;
    }

    public void setAlertType(int type) {
        progress.setVisibility(type == getTypeProgress() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public Object getProgressHelper() {
        return progress;
    }

    public SweetAlertDialogWrapper showContentText(boolean show) {
        content.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        return this;
    }

    /**
     * Ignores its flag, unlike the library, which shows or hides the cancel button.
     */
    public SweetAlertDialogWrapper showCancelButton(boolean show) {
        return this;
    }

    public SweetAlertDialogWrapper withCancelText(String text) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, w) -> d.dismiss());
        return this;
    }

    public SweetAlertDialogWrapper withContentText(String text) {
        content.setText(text);
        return this;
    }

    public SweetAlertDialogWrapper withTitleText(String text) {
        dialog.setTitle(text);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismissWithAnimation() {
        dialog.dismiss();
    }
}
