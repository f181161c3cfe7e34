// Stand-in for the online PDF to Excel conversion service (its api hosts, its tool page) and for www.google.com, served on this machine.
// Hosts are told apart by the Host header; all share one certificate from the PKCS12 key store at -Dstub.keystore (password changeit).
package conversionservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public final class ConversionServer {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();   // task -> token
    private static final Map<String, String> UPLOADS = new ConcurrentHashMap<>();  // server_filename -> task
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();    // server_filename -> pdf bytes
    private static final Map<String, byte[]> OUTPUTS = new ConcurrentHashMap<>();  // task -> xlsx bytes
    private static final SecureRandom RND = new SecureRandom();
    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    private static HttpsServer server;

    private ConversionServer() {}

    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "conversion-stub");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", ConversionServer::handle);
        Thread starter = new Thread(s::start); // the dispatcher thread inherits daemon status from its creator
        starter.setDaemon(true);
        starter.start();
        starter.join();
        server = s;
    }

    /** Takes the service off the network, as when the device has no connection. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] a) throws Exception {
        start();
        System.out.println("Conversion stand-in is up on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase();
            if (host.lastIndexOf(':') > 0) host = host.substring(0, host.lastIndexOf(':'));
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            // Every path and method on this host gets the same small fixed page, whereas the real
            // site serves different content for each path.
            if (host.equals("www.google.com")) {
                send(ex, 200, "text/html", "<html><head><title>Google</title></head><body>Google</body></html>");
            } else if (host.equals("www.ilovepdf.com") && method.equals("GET") && path.equals("/pdf_to_excel")) {
                String task = rand(40), token = rand(60);
                TOKENS.put(task, token);
                send(ex, 200, "text/html", "<html><head><title>PDF to Excel</title><script>var ilovepdfConfig = {};\n"
                        + "ilovepdfConfig.taskId = '" + task + "';\n</script>\n<script type=\"application/json\">{\"token\":\""
                        + token + "\",\"lang\":\"en\"}</script></head><body>PDF to Excel</body></html>");
            } else if (host.matches("api\\d+o\\.ilovepdf\\.com")) {
                if (method.equals("GET") && path.equals("/status.json")) {
                    send(ex, 200, "application/json", "{\"status\":\"up\"}");
                } else if (method.equals("POST") && path.equals("/v1/upload")) {
                    upload(ex);
                } else if (method.equals("POST") && path.equals("/v1/process")) {
                    process(ex);
                } else if (method.equals("GET") && path.startsWith("/v1/download/")) {
                    byte[] out = OUTPUTS.get(path.substring("/v1/download/".length()));
                    if (out == null) send(ex, 404, "application/json", "{\"error\":\"NotFound\"}");
                    else send(ex, 200, XLSX, out);
                } else {
                    send(ex, 404, "text/plain", "Not found");
                }
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            try { send(ex, 500, "application/json", "{\"error\":\"ServerError\"}"); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static boolean authorized(HttpExchange ex, String task) {
        String auth = ex.getRequestHeaders().getFirst("Authorization"); // header lookup is case-insensitive
        String token = task == null ? null : TOKENS.get(task);
        return token != null && auth != null && auth.trim().equals("Bearer " + token);
    }

    private static void upload(HttpExchange ex) throws Exception {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int bi = ct.indexOf("boundary=");
        if (bi < 0) { send(ex, 400, "application/json", "{\"error\":\"BadRequest\"}"); return; }
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                String name = m.group(1);
                byte[] val = new byte[next - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, val, 0, val.length);
                parts.put(name, val);
            }
            pos = next + 2;
        }
        String task = parts.containsKey("task") ? new String(parts.get("task"), StandardCharsets.UTF_8).trim() : null;
        if (!authorized(ex, task)) { send(ex, 401, "application/json", "{\"error\":\"Unauthorized\"}"); return; }
        // Only a multipart part named file is accepted, whereas the real upload endpoint can also
        // fetch a file from a cloud_file URL.
        if (!parts.containsKey("file")) { send(ex, 400, "application/json", "{\"error\":\"FileNotFound\"}"); return; }
        String sf = rand(48);
        FILES.put(sf, parts.get("file"));
        UPLOADS.put(sf, task);
        send(ex, 200, "application/json", "{\"server_filename\":\"" + sf + "\",\"scanned\":false}");
    }

    private static void process(HttpExchange ex) throws Exception {
        Map<String, String> f = new HashMap<>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        String task = f.get("task");
        if (!authorized(ex, task)) { send(ex, 401, "application/json", "{\"error\":\"Unauthorized\"}"); return; }
        // Only files[0] is read and one xlsx is produced, whereas the real service accepts several
        // files in one task and processes them all.
        String sf = f.get("files[0][server_filename]");
        if (sf == null || !task.equals(UPLOADS.get(sf))) {
            send(ex, 400, "application/json", "{\"error\":\"FileNotFound\",\"message\":\"File not found\"}");
            return;
        }
        byte[] pdf = FILES.get(sf);
        String text = null;
        boolean locked = false;
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            locked = doc.isEncrypted();
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setSortByPosition(true);
            if (!locked) text = stripper.getText(doc);
        } catch (InvalidPasswordException e) {
            locked = true;
        } catch (Exception e) {
            send(ex, 400, "application/json", "{\"error\":\"ProcessError\",\"message\":\"The file could not be processed\"}");
            return;
        }
        // Any encrypted PDF is refused here, even if a password was sent with the file, whereas
        // the real service opens the file when files[0][password] is correct.
        if (locked) {
            send(ex, 400, "application/json", "{\"error\":\"WrongPassword\",\"message\":\"The PDF is password protected\"}");
            return;
        }
        if (text == null || text.isBlank()) {
            send(ex, 400, "application/json", "{\"error\":\"NoText\",\"message\":\"The PDF contains no text\"}");
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            XSSFSheet sheet = wb.createSheet("Sheet1");
            int r = 0;
            // The conversion only splits the extracted text: each non-blank line becomes a row and
            // each whitespace-separated word a cell, so a line such as "Total 1 200" fills three
            // cells with "Total", "1" and "200" instead of rebuilding the PDF's tables.
            for (String line : text.split("\\R")) {
                if (line.isBlank()) continue;
                XSSFRow row = sheet.createRow(r++);
                String[] words = line.trim().split("\\s+");
                for (int c = 0; c < words.length; c++) row.createCell(c).setCellValue(words[c]);
            }
            wb.write(bos);
        }
        byte[] out = bos.toByteArray();
        OUTPUTS.put(task, out);
        String name = f.getOrDefault("files[0][filename]", "document.pdf").replaceAll("(?i)\\.pdf$", "");
        name = name.replace("\\", "").replace("\"", "");
        send(ex, 200, "application/json", "{\"status\":\"TaskSuccess\",\"download_filename\":\"" + name
                + ".xlsx\",\"filesize\":" + pdf.length + ",\"output_filesize\":" + out.length
                + ",\"output_filenumber\":1,\"output_extensions\":\"[\\\"xlsx\\\"]\",\"timer\":\"0.1\"}");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String rand(int n) {
        String abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(abc.charAt(RND.nextInt(abc.length())));
        return sb.toString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws Exception {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
