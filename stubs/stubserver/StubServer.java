/*
 * Stand-in, not part of the product: the local HTTP server that plays the ad servers (the
 * com.calsator.libs ad server and the com.xy.sdk API) for the example and the tests. It listens
 * on 127.0.0.1 only and answers from the data files under stubs/data.
 *
 * A request for /a/b is answered with the file stubs/data/a/b (or stubs/data/a/b.json). Where a
 * file stubs/data/a/b.select names a request parameter (query or top-level JSON body key),
 * the answer is stubs/data/a/b/<value of that parameter> instead (or stubs/data/a/b/default when
 * there is no file for that value). In text files "{base}" stands for this server's base
 * URL. Every request is recorded in hits().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubServer {

    private static HttpServer server;
    private static String base;
    private static final List<String> HITS = Collections.synchronizedList(new ArrayList<String>());

    private StubServer() {
    }

    /** Starts the server once and answers its base URL, e.g. http://127.0.0.1:40123 */
    public static synchronized String start() {
        if (server != null) return base;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StubServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /** Forgets the requests seen so far. */
    public static void clearHits() {
        HITS.clear();
    }

    /** Each request seen so far, as "METHOD /path?query". */
    public static List<String> hits() {
        synchronized (HITS) {
            return new ArrayList<>(HITS);
        }
    }

    private static File dataDir() {
        return new File("stubs/data");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = readAll(ex.getRequestBody());
        HITS.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        File file = resolve(path, query, new String(body, StandardCharsets.UTF_8));
        if (file == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        String name = file.getName();
        if (name.endsWith(".json") || name.endsWith(".html")) {
            send(ex, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    text(content).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(name), content);
        }
    }

    private static String text(byte[] content) {
        return new String(content, StandardCharsets.UTF_8).replace("{base}", base);
    }

    private static File resolve(String path, String query, String body) throws IOException {
        File root = dataDir().getCanonicalFile();
        File f = new File(root, path).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath())) return null;
        File select = new File(f.getPath() + ".select");
        if (select.isFile()) {
            String value = param(new String(Files.readAllBytes(select.toPath()), StandardCharsets.UTF_8).trim(), query, body);
            if (value == null) return null;
            File dir = f;
            f = new File(f, value.replaceAll("[^A-Za-z0-9_.-]", "_"));
            File found = withSuffix(f);
            return found != null ? found : withSuffix(new File(dir, "default"));
        }
        return withSuffix(f);
    }

    private static File withSuffix(File f) {
        for (String suffix : new String[]{"", ".json"}) {
            File c = new File(f.getPath() + suffix);
            if (c.isFile()) return c;
        }
        return null;
    }

    private static String param(String name, String query, String body) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        try {
            JSONObject json = new JSONObject(body);
            return json.has(name) ? json.getString(name) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, content.length == 0 ? -1 : content.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (content.length > 0) out.write(content);
        }
    }
}
