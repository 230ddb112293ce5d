// Stands in for the app's backend server (which can't be had): the JDK's HttpServer on 127.0.0.1
// answering every XHttp request (POST form / GET query, path = XHttp member without "http") from Api,
// and serving the files the answers link to (images, web pages, the update APK) from the same address.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Every request, whatever its method, has the parameters of its query and body merged under
 * lower-cased names into one Api.Req, and body values replace query values of the same name. The
 * request then goes to api.call. A non-null answer is sent as JSON, with each "/path" string
 * rewritten against this server's base URL. Otherwise the path picks a placeholder image, a
 * package file, an HTML page or a 404. Any RuntimeException gives a 500 built with Api.err, and
 * StockApi registers its own contexts on the same server.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8765;
    /** A 1x1 grey PNG, the placeholder art for every image URL. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    public final Store store;
    public final Api api;
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(int port, String seedPath) throws IOException {
        store = new Store(seedPath);
        api = new Api(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        StockApi.register(server, store);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port), seeded from seedPath (null: the default seed). */
    public static StubServer start(int port, String seedPath) throws IOException {
        StubServer s = new StubServer(port, seedPath);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("stubserver listening on " + s.baseUrl() + " (port " + s.port() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            Api.Req r = new Api.Req();
            r.base = baseUrl();
            readQuery(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            readBody(body, type == null ? "" : type, r.p);
            JsonObject answer = api.call(name, r);
            if (answer != null) {
                send(ex, 200, "application/json; charset=utf-8", absolute(answer, r.base).toString().getBytes(StandardCharsets.UTF_8));
            } else if (name.startsWith("img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (name.startsWith("download/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (name.endsWith(".html") || name.equals("h5/zhitou")) {
                send(ex, 200, "text/html; charset=utf-8", page(name).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8", Api.err(404, "no such request: " + name).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Api.err(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void readQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k.toLowerCase(), v);
        }
    }

    /** Form, multipart or JSON bodies; their parameters join those of the query. */
    static void readBody(byte[] body, String type, Map<String, String> into) throws IOException {
        if (body.length == 0) {
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (head < 0 || n < 0 || n > head) {
                    continue;
                }
                String key = part.substring(n + 6, part.indexOf('"', n + 6));
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                into.put(key.toLowerCase(), value);
            }
        } else if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                into.put(e.getKey().toLowerCase(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            readQuery(text.trim(), into);
        }
    }

    /** Links stored as "/path" are answered as full URLs of this server. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(en.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            for (int k = 0; k < e.getAsJsonArray().size(); k++) {
                e.getAsJsonArray().set(k, absolute(e.getAsJsonArray().get(k), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/") && !s.startsWith("//") && !s.contains(" ")) {
                return new JsonPrimitive(base + s.substring(1));
            }
        }
        return e;
    }

    /** The update download: a package file named for the version in the store. */
    private byte[] apk() throws IOException {
        // The archive holds only version.txt, with no manifest or signature, so Android's package
        // installer cannot install it as an app, as it would an update package.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(store.seed.getAsJsonObject("version").toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** The web pages the answers link to (topics, columns, news, courses, shares), from the store. */
    private String page(String name) {
        String title = "";
        String text = "";
        String[] parts = name.replace(".html", "").split("/");
        synchronized (api) {
            JsonObject o = null;
            try {
                if (name.equals("h5/zhitou")) {
                    o = store.seed.getAsJsonObject("zhitou");
                } else if (parts[0].equals("share") && parts.length > 2) {
                    int module = Integer.parseInt(parts[1]);
                    o = module == Api.QA ? store.byId("questions", Integer.parseInt(parts[2])) : api.item(module, Integer.parseInt(parts[2]));
                } else if (parts.length > 1) {
                    String kind = parts[0].equals("topic") ? "topics" : parts[0].equals("column") ? "columns" : parts[0].equals("course") ? "courses" : null;
                    if (kind != null) {
                        o = store.byId(kind, Integer.parseInt(parts[1]));
                    } else if (parts[0].equals("news")) {
                        for (JsonObject v : store.all("viewpoints")) {
                            if (parts[1].equals(Api.str(v, "NEWSID"))) {
                                title = Api.str(v, "NEWSTITLE");
                                text = Api.str(v, "NEWSSUMMARY");
                            }
                        }
                    }
                }
            } catch (NumberFormatException ignored) {
                // not one of the stored pages
            }
            if (o != null) {
                for (String f : new String[]{"TITLE", "NAME", "COURSENAME", "PLANNAME"}) {
                    if (title.isEmpty()) title = Api.str(o, f);
                }
                for (String f : new String[]{"CONTENT", "INTRODUCTION", "INTRODUCE", "INTRO", "INFO", "ABSTRACT"}) {
                    if (text.isEmpty()) text = Api.str(o, f);
                }
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><div>" + text + "</div></body></html>";
    }
}
