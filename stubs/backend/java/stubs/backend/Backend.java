/*
 * Stand-in for the app's backend server (the index.php behind ProjectConfig.BASEURL and the ad
 * image folder behind ProjectConfig.ADVPICURL). Built with the tests; not part of the app.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-process HTTP server on 127.0.0.1 (ephemeral port) that answers the app's requests from its own
 * state, seeded from backend-data.json and kept in memory until the next {@link #start()}.
 * <ul>
 * <li>POST index.php, form field "param" = the JSON object built by ParamFactory: dispatched on its
 * "action" to the {@link Action} registered under that name.</li>
 * <li>GET index.php?mod=..&action=.. (or view=..): the HTML page registered under mod/action.</li>
 * <li>GET of any other path: the {@link Action} registered with {@link #get(String, Action)} for the
 * longest matching path prefix (e.g. the ad images under uploadfile/advmng/).</li>
 * </ul>
 * Actions live in per-area classes ({@link Area}) listed in {@link #AREAS}: add one line there for a
 * new area. Requests are handled one at a time, so actions may change the state freely.
 */
public final class Backend {

    /** The areas of actions; each registers its handlers in {@link Area#register(Backend)}. */
    static final List<Area> AREAS = Arrays.<Area>asList(
            new StartActions(),
            new AccountActions(),
            new NewsActions(),
            new MarketActions(),
            new OtherActions(),
            new SmsActions(),
            new DataActions()
    );

    /** Registers the handlers of one area of the server. */
    public interface Area {
        void register(Backend backend);
    }

    /**
     * Handles one request. Returns a JsonElement (sent as JSON), a String (sent as text), a
     * {@link Reply}, or null (404).
     */
    public interface Action {
        Object handle(Req req) throws Exception;
    }

    public static final int PAGE_SIZE = 100;
    /** Path of the ad pictures; ProjectConfig.ADVPICURL = {@link #advPicUrl()}. */
    public static final String ADV_PATH = "uploadfile/advmng/";
    public static final Charset GB2312 = Charset.forName("GB2312");
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static Backend running;

    private final Map<String, Action> actions = new LinkedHashMap<>();
    private final Map<String, Action> pages = new LinkedHashMap<>();
    private final Map<String, Action> gets = new LinkedHashMap<>();
    private final List<JsonObject> received = new ArrayList<>();
    private JsonObject state;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    private Backend(JsonObject state) {
        this.state = state;
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /*********************** lifecycle ***********************/

    /**
     * Starts the server with a fresh copy of the seed state (a running one is stopped first).
     *
     * @return its base URL, "http://127.0.0.1:&lt;port&gt;/"
     */
    public static synchronized String start() {
        stop();
        Backend backend = new Backend(loadSeed());
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot listen on 127.0.0.1", e);
        }
        backend.baseUrl = "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/";
        backend.server.createContext("/", backend::exchange);
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        running = backend;
        return backend.baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * The running server with a fresh copy of the seed state and no requests received, started on
     * first use and kept on its port, since the app's NetWork keeps the services it built for it.
     */
    public static synchronized Backend fresh() {
        if (running == null) {
            start();
        }
        synchronized (running) {
            running.state = loadSeed();
            running.received.clear();
        }
        return running;
    }

    /** The running server (for tests: its state and the requests it received). */
    public static synchronized Backend get() {
        if (running == null) {
            throw new IllegalStateException("backend stand-in is not running");
        }
        return running;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The value for ProjectConfig.ADVPICURL: base URL + {@link #ADV_PATH}. */
    public String advPicUrl() {
        return baseUrl + ADV_PATH;
    }

    /** The live state tree (same shape as backend-data.json). Lock on the Backend to read it while requests run. */
    public JsonObject state() {
        return state;
    }

    /** Copies of the "param" objects of all POSTs received so far, in order. */
    public synchronized List<JsonObject> received() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : received) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    /**
     * backend-data.json, with the top-level entries of each area's own seed file
     * (backend-data-&lt;Area class&gt;.json, where one exists) added to it.
     */
    private static JsonObject loadSeed() {
        JsonObject seed = readSeed("backend-data.json");
        for (Area area : AREAS) {
            JsonObject more = readSeed("backend-data-" + area.getClass().getSimpleName() + ".json");
            if (more != null) {
                for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return seed;
    }

    private static JsonObject readSeed(String name) {
        InputStream in = Backend.class.getResourceAsStream("/" + name);
        try {
            if (in == null) {
                File file = new File("stubs/backend/resources/" + name);
                if (!file.exists()) {
                    return null;
                }
                in = new FileInputStream(file);
            }
            try (InputStream seed = in) {
                return new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + name, e);
        }
    }

    /*********************** registration ***********************/

    /** POST index.php with param.action == name. */
    public void action(String name, Action action) {
        actions.put(name, action);
    }

    /** GET index.php?mod=&lt;mod&gt;&amp;action=&lt;name&gt; (or view=&lt;name&gt;). */
    public void page(String mod, String name, Action page) {
        pages.put(mod + "/" + name, page);
    }

    /** GET of paths starting with prefix (no leading slash), e.g. "uploadfile/advmng/". */
    public void get(String prefix, Action action) {
        gets.put(prefix, action);
    }

    /*********************** dispatch ***********************/

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(this, ex);
            synchronized (this) {
                reply = dispatch(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "backend stand-in: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Req req) throws Exception {
        Action handler;
        String what;
        if (req.param != null) {
            received.add(req.param.deepCopy());
            what = "action " + req.action();
            handler = actions.get(req.action());
        } else if (req.path.equals("index.php")) {
            String name = req.query("action") != null ? req.query("action") : req.query("view");
            what = "page " + req.query("mod") + "/" + name;
            handler = pages.get(req.query("mod") + "/" + name);
        } else {
            what = "path " + req.path;
            handler = null;
            int best = -1;
            for (Map.Entry<String, Action> e : gets.entrySet()) {
                if (req.path.startsWith(e.getKey()) && e.getKey().length() > best) {
                    best = e.getKey().length();
                    handler = e.getValue();
                }
            }
        }
        Object result = handler == null ? null : handler.handle(req);
        if (result == null) {
            System.err.println("backend stand-in: no handler for " + what);
            return Reply.text(404, "backend stand-in: no handler for " + what);
        }
        if (result instanceof Reply) {
            return (Reply) result;
        }
        if (result instanceof JsonElement) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
        }
        if (req.param == null) {
            return Reply.html(result.toString());
        }
        return Reply.text(200, result.toString());
    }

    /*********************** request ***********************/

    /** One request: the POSTed param object, or the query of a GET. */
    public static final class Req {
        public final Backend backend;
        public final String method;
        /** Path without the leading slash, e.g. "index.php". */
        public final String path;
        /** The "param" JSON of a POST; null for a GET. */
        public final JsonObject param;
        private final Map<String, String> query;

        Req(Backend backend, HttpExchange ex) throws IOException {
            this.backend = backend;
            this.method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            this.path = p.startsWith("/") ? p.substring(1) : p;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            JsonObject json = null;
            if ("POST".equals(method)) {
                String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String value = parseForm(form).get("param");
                if (value != null) {
                    json = new JsonParser().parse(value).getAsJsonObject();
                }
            }
            this.param = json;
        }

        public String action() {
            return str("action");
        }

        public String signCS() {
            return str("SignCS");
        }

        public String guid() {
            return str("GUID");
        }

        /** A param value as text (numbers too); null when absent or null. */
        public String str(String key) {
            return text(param, key);
        }

        /** A param value that is empty when absent. */
        public String strOr(String key, String def) {
            String s = str(key);
            return s == null || s.isEmpty() ? def : s;
        }

        public int num(String key, int def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A param array; a JSON text holding an array is parsed; null when absent. */
        public JsonArray arr(String key) {
            JsonElement e = param == null ? null : param.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            JsonElement parsed = new JsonParser().parse(e.getAsString());
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : null;
        }

        /** A query parameter of a GET (decoded); null when absent. */
        public String query(String key) {
            return query.get(key);
        }

        /** The user whose GUID the request carries, or null. */
        public JsonObject user() {
            String guid = guid();
            return guid == null || guid.isEmpty() ? null : backend.find("users", "GUID", guid);
        }

        /** Page (1-based) of the request: param "Page" (or pageKey), size "PageSize" or {@link #PAGE_SIZE}. */
        public <T> List<T> page(List<T> all, String pageKey) {
            int page = Math.max(1, num(pageKey, 1));
            int size = Math.max(1, num("PageSize", PAGE_SIZE));
            int from = (page - 1) * size;
            if (from >= all.size()) {
                return Collections.emptyList();
            }
            return all.subList(from, Math.min(all.size(), from + size));
        }
    }

    /** A raw reply. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /*********************** state helpers ***********************/

    /** The array state[name], created empty when missing. */
    public JsonArray list(String name) {
        JsonElement e = state.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            state.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The object state[name], created empty when missing. */
    public JsonObject map(String name) {
        JsonElement e = state.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            state.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The object state[mapName][key], created empty when missing. */
    public JsonObject entry(String mapName, String key) {
        JsonObject m = map(mapName);
        JsonElement e = m.get(key);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            m.add(key, e);
        }
        return e.getAsJsonObject();
    }

    /** First object of state[listName] whose field equals value, or null. */
    public JsonObject find(String listName, String field, String value) {
        for (JsonObject o : objects(listName)) {
            if (value != null && value.equals(text(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** The objects of state[listName]. */
    public List<JsonObject> objects(String listName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(listName)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /*********************** JSON helpers ***********************/

    /** o[key] as text (numbers too); null when absent or null. */
    public static String text(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The envelope of bean.BaseResults: {"Success":success,"Message":message}. */
    public static JsonObject result(int success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Message", message);
        return o;
    }

    /** Base64 of the GB2312 bytes: the encoding CommonTools.decode2String reads back. */
    public static String b64(String s) {
        return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(GB2312));
    }

    /** A copy of the given fields of o (absent ones skipped). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null) {
                out.add(k, e.deepCopy());
            }
        }
        return out;
    }

    /** The text with "{BASE}" replaced by this server's base URL. */
    public String withBase(String s) {
        return s == null ? null : s.replace("{BASE}", baseUrl);
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static JsonPrimitive prim(String s) {
        return new JsonPrimitive(s);
    }

    public static JsonElement orNull(String s) {
        return s == null ? JsonNull.INSTANCE : new JsonPrimitive(s);
    }

    /*********************** form ***********************/

    static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
