/*
 * Test HTTP server on the JDK HttpServer bound to loopback: every path goes to handle, which
 * records the request into requests and answers with the status, type and body registered for that
 * exact path, or 404 with no body. Handlers run on the server's thread while tests read requests
 * and re-register answers from theirs, hence the concurrent collections. await drives
 * Robolectric's main looper so app callbacks posted there get delivered.
 */
package com.velsania.wangpan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** A plain HTTP server on 127.0.0.1 (any free port) answering fixed bodies per path and recording the requests. */
public class LoopbackServer {

    public static class Req {
        /**
         * query is the raw, still percent-encoded query string, or null when the URL has none;
         * token is the first "token" header, or null.
         */
        public String method, path, query, token, contentType;
        public byte[] body;

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public final List<Req> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port, read back through port().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void answer(String path, int code, String contentType, byte[] body) {
        // Stored as {status, content type, body}; registering the same path again replaces the
        // answer for later requests, and the query string plays no part in matching.
        answers.put(path, new Object[]{code, contentType, body});
    }

    public void answerJson(String path, String json) {
        answer(path, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.query = ex.getRequestURI().getRawQuery();
        r.token = ex.getRequestHeaders().getFirst("token");
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.body = readAll(ex.getRequestBody());
        requests.add(r);
        Object[] a = answers.get(r.path);
        byte[] body = a == null ? new byte[0] : (byte[]) a[2];
        if (a != null) ex.getResponseHeaders().set("Content-Type", (String) a[1]);
        // A length of -1 tells HttpServer no body follows, whereas 0 would mean a chunked body, so
        // empty answers such as the 404 use -1.
        ex.sendResponseHeaders(a == null ? 404 : (Integer) a[0], body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs main-looper work until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs pending main-looper work, then sleeps 10 ms of wall time so network
        // threads can post their results.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last run and check after the loop, so a condition met right at the deadline still
        // passes.
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
