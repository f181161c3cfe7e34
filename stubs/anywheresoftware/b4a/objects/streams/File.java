// Stand-in for B4A's File: files in folders, the app's assets ("AssetsDir") and content picked with the
// content chooser ("ContentDir", the name being the content's URI), read through the content resolver.
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    public static final String ContentDir = "ContentDir";

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        if (dir.equals(getDirAssets()))
            w.setObject(BA.applicationContext.getAssets().open(fileName));
        else if (dir.equals(ContentDir))
            w.setObject(BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName)));
        else
            w.setObject(new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static long Size(String dir, String fileName) throws IOException {
        if (!dir.equals(ContentDir))
            return new java.io.File(dir, fileName).length();
        long n = 0;
        try (InputStream in = OpenInput(dir, fileName).getObject()) {
            byte[] buf = new byte[8192];
            for (int k; (k = in.read(buf)) > 0; )
                n += k;
        }
        return n;
    }

    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
    }

    /** Copies in the background and raises complete(success) with the returned object as sender. */
    public static Object CopyAsync(final BA ba, final String dir1, final String file1, final String dir2, final String file2) {
        final Object sender = new Object();
        new Thread(() -> {
            boolean success = true;
            try (InputStream in = OpenInput(dir1, file1).getObject();
                 OutputStream out = new java.io.FileOutputStream(new java.io.File(dir2, file2))) {
                Copy2(in, out);
            } catch (Exception e) {
                ba.setLastException(e);
                success = false;
            }
            ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, new Object[]{success});
        }).start();
        return sender;
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }
}
