/*
 * Stand-in for the backend's server, which cannot be had here: a small replacement on this machine
 * (loopback only) that answers the SDK's requests for real. It answers the secret and init calls
 * (init gives the api and file addresses on itself), keeps tables in memory by class name, and
 * stores uploaded files and serves them back by their url.
 * Run alone: mvn -q exec:java -Dexec.mainClass=cn.bmob.v3.server.BmobServer -Dexec.args=8000
 */
package cn.bmob.v3.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BmobServer {
    private final HttpServer server;
    private final String base;
    /** Rows of each table, in the order they were saved. */
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    /** Starts on 127.0.0.1 at the port (0 for a free one). */
    public BmobServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the SDK (its bmob.server setting). */
    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of a table's rows, as saved. */
    public synchronized List<JsonObject> rows(String table) {
        return new ArrayList<JsonObject>(tables.getOrDefault(table, new ArrayList<JsonObject>()));
    }

    /**
     * This stub never reads the request headers, so any application id, or none, is answered. The
     * hosted Bmob service instead answers a request for an application it does not know with an
     * error.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path);
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
            } else if (path.startsWith("/8/files/")) {
                String url = base + "/files/" + UUID.randomUUID().toString().substring(0, 8) + "/" + path.substring(9);
                files.put(url.substring(base.length()), body);
                JsonObject data = new JsonObject();
                data.addProperty("filename", path.substring(9));
                data.addProperty("url", url);
                reply(ex, data);
            } else {
                JsonObject req = body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                api(ex, path, req);
            }
        } catch (RuntimeException e) {
            error(ex, 500, "bad request: " + e);
        }
    }

    private void api(HttpExchange ex, String path, JsonObject req) throws IOException {
        JsonObject data = new JsonObject();
        switch (path) {
            case "/8/secret":
                data.addProperty("secretKey", UUID.randomUUID().toString().replace("-", ""));
                reply(ex, data);
                return;
            case "/8/init":
                data.addProperty("api", base);
                data.addProperty("file", base);
                data.addProperty("push", "");
                data.addProperty("io", "");
                data.addProperty("timestamp", System.currentTimeMillis() / 1000);
                data.addProperty("upyunVer", 0);
                data.addProperty("isUp", false);
                reply(ex, data);
                return;
            case "/8/create": {
                JsonObject row = req.getAsJsonObject("data").deepCopy();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                row.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
                row.addProperty("createdAt", now);
                row.addProperty("updatedAt", now);
                tables.computeIfAbsent(table(req), k -> new ArrayList<JsonObject>()).add(row);
                data.add("objectId", row.get("objectId"));
                data.add("createdAt", row.get("createdAt"));
                reply(ex, data);
                return;
            }
            case "/8/find": {
                List<JsonObject> rows = rows(table(req));
                String order = req.has("order") ? req.get("order").getAsString() : "";
                if (!order.isEmpty()) {
                    boolean desc = order.startsWith("-");
                    String field = desc ? order.substring(1) : order;
                    List<JsonObject> saved = new ArrayList<JsonObject>(rows);
                    // Ties keep the order of saving, in the same direction as the field.
                    Comparator<JsonObject> by = Comparator.comparing((JsonObject r) -> text(r.get(field)))
                            .thenComparing(saved::indexOf);
                    rows.sort(desc ? by.reversed() : by);
                }
                int skip = req.has("skip") ? req.get("skip").getAsInt() : 0;
                int limit = req.has("limit") ? req.get("limit").getAsInt() : 100;
                JsonArray results = new JsonArray();
                for (int i = skip; i < rows.size() && i < skip + limit; i++) {
                    results.add(rows.get(i));
                }
                data.add("results", results);
                data.addProperty("count", rows.size());
                reply(ex, data);
                return;
            }
            case "/8/get":
                for (JsonObject row : rows(table(req))) {
                    if (row.get("objectId").getAsString().equals(req.get("objectId").getAsString())) {
                        reply(ex, row);
                        return;
                    }
                }
                error(ex, 101, "object not found for " + req.get("objectId").getAsString());
                return;
            default:
                error(ex, 404, "no such call: " + path);
        }
    }

    private static String table(JsonObject req) {
        return req.get("c").getAsString();
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void reply(HttpExchange ex, JsonElement data) throws IOException {
        JsonObject body = result(200, "ok");
        body.add("data", data);
        send(ex, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        send(ex, 200, result(code, message).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return body;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static void main(String[] args) throws IOException {
        BmobServer server = new BmobServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("bmob.server=" + server.getBase());
    }
}
