// Stand-in for the game's Parse server: own code written from this project's Parse SDK calls (queries, saves, config, files, analytics).
package parsestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Answers the part of Parse's REST protocol the app sends, on 127.0.0.1 under the mount path
 * /parse/: queries and get/getFirst (POST classes/Class with "_method":"GET"), create (POST
 * classes/Class), update (PUT classes/Class/id, also Increment), config (GET config), analytics
 * (POST events/Name) and the download of the placeholder files next to the seed (GET files/name,
 * with or without /parse). Objects live in memory, loaded from seed.json (system property
 * parsestandin.seed, default stubs/parsestandin/seed.json); "{server}" in the seed becomes this
 * server's base URL.
 */
public class ParseStandIn {

    private final HttpServer server;
    private final File dir;
    private final String base;
    private final Map<String, List<JSONObject>> classes = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final Random random = new Random();
    private JSONObject config;

    /** args[0] is the port, 1337 when absent. */
    public static void main(String[] args) throws Exception {
        ParseStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 1337);
        System.out.println("Parse stand-in listening at " + s.url());
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ParseStandIn start(int port) throws Exception {
        return new ParseStandIn(port);
    }

    private ParseStandIn(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/parse/";
        File seed = new File(System.getProperty("parsestandin.seed", "stubs/parsestandin/seed.json")).getAbsoluteFile();
        dir = seed.getParentFile();
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        JSONObject s = new JSONObject(text.replace("{server}", base));
        config = s.getJSONObject("config");
        JSONObject cls = s.getJSONObject("classes");
        for (Iterator<String> it = cls.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray rows = cls.getJSONArray(name);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                if (!o.has("createdAt")) o.put("createdAt", now());
                if (!o.has("updatedAt")) o.put("updatedAt", o.getString("createdAt"));
                rows(name).add(o);
            }
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give Parse as its server, http://127.0.0.1:PORT/parse/ */
    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Names of the analytics events received so far, in order (e.g. AppOpened, CustomPushOpen). */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** The stored objects of a class (the live rows; empty for an unknown class). */
    public synchronized List<JSONObject> objects(String className) {
        return new ArrayList<>(rows(className));
    }

    private List<JSONObject> rows(String className) {
        return classes.computeIfAbsent(className, k -> new ArrayList<>());
    }

    private void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json";
        byte[] out;
        try {
            String path = x.getRequestURI().getPath();
            String[] p = path.substring(path.startsWith("/parse/") ? 7 : 1).split("/");
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            String method = in.has("_method") ? in.getString("_method") : x.getRequestMethod();
            in.remove("_method");
            synchronized (this) {
                JSONObject res = new JSONObject();
                if (p[0].equals("files") && p.length == 2) {
                    type = "image/png";
                    res = null;
                } else if (p[0].equals("config") && p.length == 1) {
                    res.put("params", config);
                } else if (p[0].equals("events") && p.length == 2) {
                    events.add(p[1]);
                } else if (p[0].equals("classes") && p.length == 2 && method.equals("GET")) {
                    res.put("results", find(p[1], in));
                } else if (p[0].equals("classes") && p.length == 2 && method.equals("POST")) {
                    JSONObject o = apply(new JSONObject(), in);
                    o.put("objectId", newId());
                    o.put("createdAt", now());
                    o.put("updatedAt", o.getString("createdAt"));
                    rows(p[1]).add(o);
                    res.put("objectId", o.getString("objectId")).put("createdAt", o.getString("createdAt"));
                    code = 201;
                } else if (p[0].equals("classes") && p.length == 3 && method.equals("PUT")) {
                    JSONObject o = byId(p[1], p[2]);
                    if (o == null) {
                        code = 404;
                        res.put("code", 101).put("error", "Object not found.");
                    } else {
                        apply(o, in).put("updatedAt", now());
                        res.put("updatedAt", o.getString("updatedAt"));
                    }
                } else {
                    code = 404;
                    res.put("code", 1).put("error", "Not handled by the stand-in: " + method + " " + path);
                }
                out = res == null ? Files.readAllBytes(new File(dir, p[1]).toPath())
                        : res.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 400;
            type = "application/json";
            out = ("{\"code\":1,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    /** where (a JSON string, or an object), order ("a,-b") and limit (a string or a number). */
    private JSONArray find(String className, JSONObject q) throws Exception {
        Object w = q.opt("where");
        JSONObject where = w instanceof JSONObject ? (JSONObject) w : new JSONObject(w == null ? "{}" : w.toString());
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : rows(className)) {
            if (matches(o, where)) found.add(o);
        }
        String order = q.optString("order", "");
        if (!order.isEmpty()) {
            Comparator<JSONObject> by = (a, b) -> 0;
            for (String key : order.split(",")) {
                String k = key.trim().replaceFirst("^-", "");
                Comparator<JSONObject> c = (a, b) -> compare(a.opt(k), b.opt(k));
                by = by.thenComparing(key.trim().startsWith("-") ? c.reversed() : c);
            }
            found.sort(by);
        }
        int limit = q.optInt("limit", 100);
        JSONArray res = new JSONArray();
        for (int i = 0; i < found.size() && i < limit; i++) res.put(found.get(i));
        return res;
    }

    /** Plain values must be equal; {"$gt": v} is the one operator the app sends. */
    private static boolean matches(JSONObject o, JSONObject where) throws Exception {
        for (Iterator<String> it = where.keys(); it.hasNext(); ) {
            String key = it.next();
            Object cond = where.get(key), v = o.opt(key);
            if (cond instanceof JSONObject && ((JSONObject) cond).has("$gt")) {
                if (v == null || compare(v, ((JSONObject) cond).get("$gt")) <= 0) return false;
            } else if (cond instanceof JSONObject) {
                throw new IllegalArgumentException("Unsupported query condition on " + key + ": " + cond);
            } else if (v == null || compare(v, cond) != 0) {
                return false;
            }
        }
        return true;
    }

    /** Numbers by value, anything else by its text; a missing value sorts first. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    /** Plain values replace; {"__op":"Increment","amount":n} adds n to the stored number. */
    private static JSONObject apply(JSONObject o, JSONObject changes) throws Exception {
        for (Iterator<String> it = changes.keys(); it.hasNext(); ) {
            String key = it.next();
            Object v = changes.get(key);
            JSONObject op = v instanceof JSONObject && ((JSONObject) v).has("__op") ? (JSONObject) v : null;
            if (op == null) {
                o.put(key, v);
            } else if (op.getString("__op").equals("Increment")) {
                o.put(key, o.optLong(key, 0) + op.getLong("amount"));
            } else {
                throw new IllegalArgumentException("Unsupported operation on " + key + ": " + v);
            }
        }
        return o;
    }

    private JSONObject byId(String className, String id) {
        for (JSONObject o : rows(className)) {
            if (id.equals(o.optString("objectId"))) return o;
        }
        return null;
    }

    private String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) id.append(chars.charAt(random.nextInt(chars.length())));
        return id.toString();
    }

    /** Parse's date text, e.g. 2024-05-01T12:00:00.000Z (UTC). */
    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
