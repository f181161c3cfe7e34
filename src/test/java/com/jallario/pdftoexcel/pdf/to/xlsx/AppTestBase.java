package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launches main as Android does, in a new process each test, and drives the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ActivityController<main> controller;

    @Before
    public void newProcess() throws Exception {
        for (String f : new String[]{"processBA", "mostCurrent", "previousOne"})
            set(main.class, f, null);
        set(main.class, "isFirst", true);
        set(main.class, "processGlobalsRun", false);
        set(main.class, "afterFirstLayout", false);
        set(uploadservice.class, "processBA", null);
        set(uploadservice.class, "mostCurrent", null);
        clear(anywheresoftware.b4a.BA.class, "waiting");
        clear(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "waitingForStart");
        conversionservice.ConversionServer.start();
    }

    static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        Object o = f.get(null);
        if (o instanceof java.util.Map)
            ((java.util.Map<?, ?>) o).clear();
        else
            ((java.util.Collection<?>) o).clear();
    }

    static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    main start() {
        controller = Robolectric.buildActivity(main.class).setup();
        waitUntil(() -> main.mostCurrent != null && main.mostCurrent._activity != null);
        return controller.get();
    }

    /** Runs the main looper (and lets time and background threads go on) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks the file in the content chooser that Select opens (Android 10 and later). */
    void pickInChooser(java.io.File pdf) {
        main m = controller.get();
        m._cmd_old_selectfile.getObject().performClick();
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(pdf)));
    }

    /** Creates the service that the app asked Android to start, as Android does. */
    static void runStartedService() {
        waitUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        android.content.Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(uploadservice.class, i).create().startCommand(0, 1);
    }

    /** A PDF whose lines are the given rows of words; no rows gives a page without text. */
    static java.io.File pdf(String name, String password, String... rows) throws Exception {
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
            org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage();
            doc.addPage(page);
            try (org.apache.pdfbox.pdmodel.PDPageContentStream cs = new org.apache.pdfbox.pdmodel.PDPageContentStream(doc, page)) {
                cs.setFont(new org.apache.pdfbox.pdmodel.font.PDType1Font(org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA), 12);
                for (int i = 0; i < rows.length; i++) {
                    cs.beginText();
                    cs.newLineAtOffset(50, 700 - 20 * i);
                    cs.showText(rows[i]);
                    cs.endText();
                }
            }
            if (password != null)
                doc.protect(new org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy("owner", password,
                        new org.apache.pdfbox.pdmodel.encryption.AccessPermission()));
            doc.save(f);
        }
        return f;
    }

    static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static CharSequence dialogTitle(Dialog d) {
        return shadowOf((AlertDialog) d).getTitle();
    }

    /** Once a dialog with this title shows, presses its button (as the user would); holds the dialog answered. */
    static Dialog[] answer(String title, int button) {
        Dialog[] answered = new Dialog[1];
        whenShown(() -> shownDialog() instanceof AlertDialog && title.equals(String.valueOf(dialogTitle(shownDialog()))),
                () -> click(answered[0] = shownDialog(), button));
        return answered;
    }

    /** Once shown holds, runs the answer on the main thread; works while a modal call runs the looper. */
    static void whenShown(BooleanSupplier shown, Runnable answer) {
        Thread t = new Thread(() -> {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end && !holds(shown))
                sleep();
            new Handler(Looper.getMainLooper()).post(answer);
        });
        t.setDaemon(true);
        t.start();
    }

    /** Whether the condition holds; one read while the app is still changing the views does not. */
    static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    static void click(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }
}
