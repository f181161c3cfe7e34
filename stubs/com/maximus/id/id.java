// Stand-in for the id dialogs library: a modal list dialog.
package com.maximus.id;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

public class id {
    /** Shows the items and returns the index picked, or -3 when the dialog is cancelled. */
    public static int InputList1(List items, String title, BA ba) {
        final int[] picked = {-3};
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        Msgbox.showModal(new AlertDialog.Builder(ba.currentActivity()).setTitle(title)
                .setItems(texts, (d, which) -> picked[0] = which).create());
        return picked[0];
    }
}
