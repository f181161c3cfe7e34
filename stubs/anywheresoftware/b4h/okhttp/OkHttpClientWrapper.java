// Stand-in for B4A's OkHttp wrappers: a request (URL, method, headers, timeout, body) that Execute hands to the
// JDK's HttpURLConnection.
package anywheresoftware.b4h.okhttp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
    public static class OkHttpRequest {
        private String url, method;
        private InputStream body;
        private long length;
        private int timeout = 30000;
        private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        public void InitializeGet(String url) {
            this.url = url;
            method = "GET";
        }

        public void InitializePost(String url, InputStream body, long length) {
            this.url = url;
            method = "POST";
            this.body = body;
            this.length = length;
        }

        public void InitializePost2(String url, byte[] data) {
            InitializePost(url, new ByteArrayInputStream(data), data.length);
        }

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            SetHeader("Content-Type", contentType);
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    public static class OkHttpResponse {
        public int StatusCode;
        public byte[] Body;
    }

    /**
     * The request runs on the calling thread and returns the status and the whole body at once,
     * whereas the library's OkHttpClient runs it in the background and reports through
     * ResponseSuccess or ResponseError events.
     */
    public static OkHttpResponse Execute(OkHttpRequest r) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(r.url).openConnection();
        c.setConnectTimeout(r.timeout);
        c.setReadTimeout(r.timeout);
        c.setRequestMethod(r.method);
        for (java.util.Map.Entry<String, String> h : r.headers.entrySet())
            c.setRequestProperty(h.getKey(), h.getValue());
        if (r.body != null) {
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(r.length);
            try (InputStream in = r.body; OutputStream out = c.getOutputStream()) {
                in.transferTo(out);
            }
        }
        OkHttpResponse res = new OkHttpResponse();
        res.StatusCode = c.getResponseCode();
        InputStream in = res.StatusCode >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (in != null)
            try (InputStream i = in) {
                i.transferTo(b);
            }
        res.Body = b.toByteArray();
        return res;
    }
}
