// Stand-in for the RSAsyncDownloader library: downloads a URL in the background into a file, raising
// prefix_Started, prefix_Update(percent) and prefix_Finished(result) on the main thread.
package com.rootsoft.rsasyncdownloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RSAsyncDownloader {
    private BA ba;
    private String eventName, fileName, directory;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    private void raise(String event, Object... args) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, args);
    }

    public void Download(final String url) {
        final String target = File.Combine(directory, fileName);
        new Thread(() -> {
            raise("_started");
            String result = target;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                long total = c.getContentLengthLong(), done = 0;
                int last = -1;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (100 * done / total) : 0;
                        if (percent != last)
                            raise("_update", last = percent);
                    }
                }
            } catch (Exception e) {
                result = e.toString();
            }
            raise("_finished", result);
        }).start();
    }
}
