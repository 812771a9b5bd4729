/*
 * Stand-in for the app's server (the API gateway). A plain local HTTP server: it listens on
 * 127.0.0.1 at the port the run sets (0 = any free port), answers each API path with the JSON the
 * run gave for it (answer), else with a success whose result is empty, and keeps every request it
 * got (method, path, query, headers, body) for the run to read. pointApp() makes the app send its
 * requests here, through APIManager's domain and the saved setAppHost setting.
 */
package stubserver;

import android.content.Context;

import com.cyrotec.app.internet.api.APIManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class ApiStubServer {

    /** The answer to a path with no answer of its own: a success with an empty result. */
    public static final String EMPTY_SUCCESS = "{\"status\":0,\"msg\":\"\",\"result\":{}}";

    /** One request as the server got it. */
    public static class Recorded {
        public final String method;
        /** The path without its leading "/" (as the app's requests name it). */
        public final String path;
        /** The raw query, "" when none. */
        public final String query;
        public final Map<String, String> params;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final byte[] bodyBytes;

        Recorded(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.params = parseQuery(this.query);
            this.headers = headers;
            this.bodyBytes = body;
        }

        public String body() {
            return new String(bodyBytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        @Override
        public String toString() {
            return method + " /" + path + (query.isEmpty() ? "" : "?" + query);
        }
    }

    private static class Answer {
        final int code;
        final byte[] body;
        final CountDownLatch release;

        Answer(int code, String body) {
            this(code, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
        }

        Answer(int code, byte[] body) {
            this(code, body, new CountDownLatch(0));
        }

        Answer(int code, byte[] body, CountDownLatch release) {
            this.code = code;
            this.body = body;
            this.release = release;
        }
    }

    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private HttpServer server;

    /** Starts listening on 127.0.0.1:port (0 = a free port); returns this. */
    public synchronized ApiStubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Answers path (with or without its leading "/") with this JSON and status 200. */
    public void answer(String path, String json) {
        answer(path, 200, json);
    }

    /** Answers path with this HTTP status and body (e.g. 500 for a failing server). */
    public void answer(String path, int httpCode, String body) {
        answers.put(normalize(path), new Answer(httpCode, body));
    }

    /** Answers path with these bytes as they are and status 200 (a file that the app downloads). */
    public void answer(String path, byte[] body) {
        answers.put(normalize(path), new Answer(200, body));
    }

    /** Answers path with these bytes once release is counted down: till then the request is in flight. */
    public void answer(String path, byte[] body, CountDownLatch release) {
        answers.put(normalize(path), new Answer(200, body, release));
    }

    /** Every request got so far, oldest first. */
    public List<Recorded> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests got so far for path (with or without its leading "/"). */
    public List<Recorded> getRequests(String path) {
        String p = normalize(path);
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : getRequests()) {
            if (r.path.equals(p)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Waits up to timeoutMillis for a request to path and returns the latest one, or null. */
    public Recorded awaitRequest(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            List<Recorded> list = getRequests(path);
            if (!list.isEmpty()) {
                return list.get(list.size() - 1);
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
            Thread.sleep(10);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /**
     * Points the app at this server: sets APIManager's domain to getBaseUrl() and saves it as the
     * setAppHost setting (read again on the app's next start). context may be null.
     */
    public void pointApp(Context context) {
        if (context != null) {
            context.getSharedPreferences(APIManager.SETTINGS_PREFERENCES, Context.MODE_PRIVATE)
                    .edit().putString(APIManager.KEY_APP_HOST, getBaseUrl()).commit();
        }
        APIManager.getInstance().setDomain(getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getRawPath());
            Map<String, String> headers = new TreeMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
            }
            byte[] body = readAll(exchange.getRequestBody());
            requests.add(new Recorded(exchange.getRequestMethod(), decode(path), exchange.getRequestURI().getRawQuery(), headers, body));
            Answer answer = answers.get(decode(path));
            if (answer == null) {
                answer = new Answer(200, EMPTY_SUCCESS);
            }
            try {
                answer.release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] out = answer.body == null ? new byte[0] : answer.body;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.getResponseHeaders().set("X-Logid", "stub-" + requests.size());
            exchange.sendResponseHeaders(answer.code, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String normalize(String path) {
        String p = path == null ? "" : path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }
}
