package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, which cannot be had: a small HTTP server on localhost that
 * answers /include/ajax.php?service=S&action=A (and the few other paths the app names) from the
 * data folder, its database (see {@link Database}), and a websocket end for chat
 * ({@link ChatSocket}). Its code holds no answers: what each action does and returns is in
 * data/&lt;service&gt;/&lt;action&gt;.json.
 *
 * Settings (system properties, or the arguments port, data folder, store folder):
 * server.port (else portal.server, else 18080), server.data (default stubs/server/data),
 * server.store (where changed lists are written; none keeps them in memory),
 * server.wsPort (default port + 1).
 */
public class StubServer {

    private final HttpServer http;
    private final ChatSocket chat;
    private final Database db;
    private final int port;

    public StubServer(int port, int wsPort, File data, File store) throws IOException {
        this.port = port;
        this.chat = new ChatSocket(wsPort);
        this.db = new Database(data, store, chat);
        db.setPlaceholder("{host}", "localhost:" + port);
        db.setPlaceholder("{ws}", "localhost:" + wsPort);
        db.setPlaceholder("{rsaPublicKey}", db.publicKey());
        chat.setDatabase(db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Builds a server from the system properties named above. */
    public static StubServer fromSettings() throws IOException {
        int port = Integer.getInteger("server.port", Integer.getInteger("portal.server", 18080));
        int wsPort = Integer.getInteger("server.wsPort", port + 1);
        String store = System.getProperty("server.store");
        return new StubServer(port, wsPort, new File(System.getProperty("server.data", "stubs/server/data")),
                store == null || store.isEmpty() ? null : new File(store));
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("server.port", args[0]);
        if (args.length > 1) System.setProperty("server.data", args[1]);
        if (args.length > 2) System.setProperty("server.store", args[2]);
        StubServer server = fromSettings();
        server.start();
        System.out.println("stub server on http://localhost:" + server.port + " data " + server.db.dataDir());
    }

    public StubServer start() {
        http.start();
        chat.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        chat.stop();
    }

    public int port() {
        return port;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                sendFile(ex, db.uploadedFile(path.substring("/uploads/".length())));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            Map<String, byte[]> files = new LinkedHashMap<>();
            readBody(ex, params, files);
            cookies(ex.getRequestHeaders().getFirst("Cookie"), params);
            String user = db.userOf(ex.getRequestHeaders().getFirst("access_token"));
            if (user == null) user = db.userOfSession(params);
            if (user != null) params.put("login_userid", user);
            Database.Answer answer = db.answer(routeKey(path, params), params, files);
            if (answer.state == 302) {
                ex.getResponseHeaders().set("Location", answer.location());
                ex.sendResponseHeaders(302, -1);
                return;
            }
            send(ex, 200, answer.json(), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("state", 200);
            err.addProperty("info", String.valueOf(e.getMessage()));
            send(ex, 200, err.toString(), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    /**
     * /include/ajax.php is keyed by service/action; any other path by itself without its
     * extension, followed by /action when an action is given.
     */
    static String routeKey(String path, Map<String, String> params) {
        String action = params.get("action");
        if ("/include/ajax.php".equals(path)) {
            String service = params.get("service");
            if (empty(service) || empty(action)) return null;
            return service + "/" + action;
        }
        String name = path.replaceAll("^/+", "").replaceAll("\\.[A-Za-z]+$", "");
        return empty(action) ? name : name + "/" + action;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The session's cookies (a signed-in user's cookiePre=userid_encode among them) as params named cookie.NAME. */
    static void cookies(String header, Map<String, String> into) {
        if (header == null) return;
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put("cookie." + pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }

    /** A form field's name a[b]: key b of the object a. */
    private static final java.util.regex.Pattern OBJECT_FIELD = java.util.regex.Pattern.compile("([^\\[]+)\\[([^\\]]+)\\]");

    /** A field named a[b] is key b of the object a, as PHP reads a form (an object param is its JSON text). */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
            // Unlike PHP, which turns a[]=1&a[]=2 into a list, nests a[b][c], and changes dots and
            // spaces in a top-level field name to underscores, this reads only one non-empty
            // bracket key: a[] and a[b][c] fail the match and are kept under their whole decoded
            // name, other names are kept as they are, and the object for a is stored as JSON text
            // with string values.
            java.util.regex.Matcher m = OBJECT_FIELD.matcher(k);
            if (!m.matches()) {
                into.put(k, v);
                continue;
            }
            String was = into.getOrDefault(m.group(1), "");
            JsonObject object = was.startsWith("{") ? JsonParser.parseString(was).getAsJsonObject() : new JsonObject();
            object.addProperty(m.group(2), v);
            into.put(m.group(1), object.toString());
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, params, files);
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : new Gson().toJson(v));
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, "not found", "text/plain");
        } else {
            String type = Files.probeContentType(f.toPath());
            send(ex, 200, Files.readAllBytes(f.toPath()), type == null ? "application/octet-stream" : type);
        }
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
