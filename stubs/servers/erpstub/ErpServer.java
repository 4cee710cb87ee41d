/*
 * Stand-in for the shop's ERP server (not part of the app): the HTTP/JSON API that the Dao classes
 * talk to. Requests are {"myparams":{...,"apiname":"Get.X","apiparam":"<json text>"}} posted to
 * /api; replies are {"body":...,"errcode":...}. Every reply is computed from the tables loaded from
 * erp-seed.json (stubs/data) and kept in memory. It also serves the version check (/version), the
 * update download and, through the area classes, each apiname the app sends.
 */
package erpstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ErpServer {
    /** One apiname: gets the decoded apiparam and the whole myparams, returns the body. */
    public interface Api {
        Object call(JSONObject param, JSONObject myparams) throws Exception;
    }

    /** Tables by name, each a JSONArray of rows. */
    public final JSONObject db;
    /** The newest app version the server offers. */
    public int versionCode = 1;
    /** "host:port" of the video account service stand-in that Get.VidShop names. */
    public String videoService;
    /** Every request body received on /api, in order. */
    public final List<JSONObject> requests = new ArrayList<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService workers;

    public ErpServer() throws Exception {
        db = new JSONObject();
        load("erp-seed.json");
        StartApi.register(this);
        ScaleApi.register(this);
        SalesApi.register(this);
        StaffApi.register(this);
        GoodsApi.register(this);
        CheckApi.register(this);
        VideoApi.register(this);
    }

    /** Adds the tables of a seed file (stubs/data) to db. */
    public void load(String seed) throws Exception {
        try (InputStream in = ErpServer.class.getResourceAsStream("/" + seed)) {
            JSONObject tables = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> names = tables.keys(); names.hasNext(); ) {
                String name = names.next();
                db.put(name, tables.get(name));
            }
        }
    }

    /** A reply with no body and this errcode, for an api to return. */
    public static JSONObject error(String errcode) throws JSONException {
        return new JSONObject().put("errcode", errcode).put("body", JSONObject.NULL);
    }

    public void api(String name, Api api) {
        apis.put(name, api);
    }

    public Api api(String name) {
        return apis.get(name);
    }

    public JSONArray table(String name) throws JSONException {
        if (!db.has(name))
            db.put(name, new JSONArray());
        return db.getJSONArray(name);
    }

    /** Rows of a table whose column equals value. */
    public List<JSONObject> rows(String table, String column, Object value) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++)
            if (String.valueOf(value).equals(t.getJSONObject(i).optString(column, null)))
                out.add(t.getJSONObject(i));
        return out;
    }

    /** The page that pageindex (from 1) and pagesize ask for. */
    public static JSONArray page(List<?> all, JSONObject param) {
        int size = param.optInt("pagesize", 15), from = (param.optInt("pageindex", 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++)
            out.put(all.get(i));
        return out;
    }

    public static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Starts on 127.0.0.1 (port 0: a free one); returns the address the app's Login takes. */
    public String start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(workers = Executors.newCachedThreadPool()); // requests at once, as the app's threads send them
        http.createContext("/api", ex -> handle(ex, () -> callApi(new JSONObject(body(ex)))));
        http.createContext("/version", ex -> handle(ex, () -> new JSONObject().put("body", new JSONObject()
                .put("versioncode", String.valueOf(versionCode))
                .put("downloadurl", "http://" + address() + "/download/mobileerp.apk"))));
        http.createContext("/download/", ex -> send(ex, ("mobileerp update package, version " + versionCode)
                .getBytes(StandardCharsets.UTF_8)));
        for (Map.Entry<String, Api> r : routes.entrySet())
            context(r.getKey(), r.getValue());
        http.start();
        return address();
    }

    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdown();
    }

    /** Serves a non-/api URL (from start on, if called before it). */
    public void route(String path, Api api) {
        routes.put(path, api);
        if (http != null)
            context(path, api);
    }

    private void context(String path, Api api) {
        http.createContext(path, ex -> handle(ex, () -> api.call(new JSONObject(body(ex)).getJSONObject("myparams"), null)));
    }

    private JSONObject callApi(JSONObject request) throws Exception {
        synchronized (this) {
            requests.add(request);
        }
        JSONObject my = request.getJSONObject("myparams");
        Api api = apis.get(my.optString("apiname"));
        if (api == null)
            return new JSONObject().put("body", JSONObject.NULL).put("errcode", "404");
        Object p = my.opt("apiparam");
        JSONObject param = p instanceof JSONObject ? (JSONObject) p
                : p == null || p == JSONObject.NULL ? new JSONObject() : new JSONObject(p.toString());
        Object body;
        synchronized (this) {
            body = api.call(param, my);
        }
        if (body instanceof JSONObject && ((JSONObject) body).has("errcode"))
            return (JSONObject) body;
        return new JSONObject().put("body", body == null ? JSONObject.NULL : body).put("errcode", "200");
    }

    private interface Reply {
        Object get() throws Exception;
    }

    private void handle(HttpExchange ex, Reply reply) {
        try {
            send(ex, reply.get().toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
            ex.close();
        }
    }

    private static void send(HttpExchange ex, byte[] out) {
        try (OutputStream os = ex.getResponseBody()) {
            ex.sendResponseHeaders(200, out.length);
            os.write(out);
        } catch (Exception e) {
            ex.close();
        }
    }

    private static String body(HttpExchange ex) throws Exception {
        return new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; )
            buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** Runs the stand-in alone: java erpstub.ErpServer [port] */
    public static void main(String[] args) throws Exception {
        System.out.println("ERP stand-in at " + new ErpServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
