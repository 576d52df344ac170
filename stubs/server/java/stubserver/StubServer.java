// Part of the stand-in server: it stands in for the app's real backend (api.example,
// api.shop.example, ...), which is not available. Core: listeners, routing, envelope, sessions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in of {@code /api.php?app=X&act=Y} on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS),
 * whatever the host name. Areas register their actions in {@link #ROUTES} (see
 * {@link AccountApi#register()}); the state is the seed file's JSON tree, kept in memory.
 *
 * <p>Robolectric loads this class once per sandbox class loader, but the ports exist once per JVM.
 * So start() runs in the copy loaded by the system class loader when there is one (surefire puts
 * the test classpath there), and that copy alone owns listeners and state.
 */
public final class StubServer {
    /** The seed file, relative to the working directory (the project root in tests). */
    public static final String SEED = "stubs/server/seed.json";
    /** Files served on paths other than /api.php, relative to the working directory. */
    static final String FILES = "stubs/server/files";
    public static final int PAGE_SIZE = 8;

    /** One action of the API: gets the call, returns the whole envelope. */
    public interface Action {
        JsonObject run(Request r);
    }

    static final Map<String, Action> ROUTES = new HashMap<String, Action>();
    /** Guards the state: actions run one at a time, requests are still read and written concurrently. */
    static final Object LOCK = new Object();
    /** Session token (the PHPSESSID cookie) to member id. */
    static final Map<String, String> SESSIONS = new HashMap<String, String>();
    private static JsonObject state = new JsonObject();
    /** When start() last loaded the seed, in milliseconds. */
    private static long startedAt = System.currentTimeMillis();
    private static boolean listening;

    static {
        AccountApi.register();
        MessageApi.register();
        HomeApi.register();
        GradeApi.register();
        UploadApi.register();
        ShopApi.register();
        MeApi.register();
        MoneyApi.register();
        OrderApi.register();
        GoodsApi.register();
        CartApi.register();
    }

    private StubServer() {
    }

    // ---- public entry points (called by tests) ----

    /** Starts the listeners once per JVM and (re)loads the state from the seed file, dropping sessions and codes. */
    public static synchronized void start() {
        Class<?> home = jvmCopy();
        if (home != null) {
            invoke(home, "start");
            return;
        }
        synchronized (LOCK) {
            state = loadSeed();
            SESSIONS.clear();
            startedAt = System.currentTimeMillis();
        }
        if (!listening) {
            listenFromDaemonThread();
            listening = true;
        }
    }

    /** The SMS code that send_code last sent to this mobile and that is not used yet, as the phone receives it; null when none. */
    public static synchronized String sentCode(String mobile) {
        Class<?> home = jvmCopy();
        if (home != null) {
            return (String) invoke(home, "sentCode", mobile);
        }
        synchronized (LOCK) {
            JsonElement code = AccountApi.codes().get(mobile);
            return code == null ? null : code.getAsString();
        }
    }

    /** The copy of this class in the system class loader, or null when this is it (or there is none). */
    private static Class<?> jvmCopy() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StubServer.class.getClassLoader() == system) {
            return null;
        }
        try {
            return Class.forName(StubServer.class.getName(), true, system);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object invoke(Class<?> home, String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return home.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- listeners ----

    /**
     * The listeners' dispatcher threads inherit daemon status from the thread that starts them, so
     * starting them from a daemon thread lets the JVM end when the tests are done.
     */
    private static void listenFromDaemonThread() {
        final RuntimeException[] failure = new RuntimeException[1];
        Thread starter = new Thread(() -> {
            try {
                listen();
            } catch (RuntimeException e) {
                failure[0] = e;
            }
        }, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("stand-in server: interrupted while starting", e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private static void listen() {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            http.createContext("/", StubServer::handle);
            https.createContext("/", StubServer::handle);
            http.setExecutor(pool);
            https.setExecutor(pool);
            http.start();
            https.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot listen on 127.0.0.1:80/443", e);
        }
    }

    /** The key is the PKCS12 file that the JVM also trusts (javax.net.ssl.trustStore). */
    private static SSLContext sslContext() {
        String file = System.getProperty("javax.net.ssl.trustStore");
        String pass = System.getProperty("javax.net.ssl.trustStorePassword", "");
        if (file == null) {
            throw new IllegalStateException("stand-in server: javax.net.ssl.trustStore is not set");
        }
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot load key store " + file, e);
        }
    }

    private static JsonObject loadSeed() {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(SEED)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + new File(SEED).getAbsolutePath(), e);
        }
    }

    // ---- one exchange ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            if (!"/api.php".equals(ex.getRequestURI().getPath())) {
                serveFile(ex);
                return;
            }
            Request r = Request.read(ex);
            Action action = ROUTES.get(r.app + "/" + r.act);
            JsonObject envelope;
            synchronized (LOCK) {
                envelope = action == null ? fail("unknown action") : action.run(r);
                if (!envelope.has("member_notify")) {
                    envelope.addProperty("member_notify", MessageApi.unread(r.memberId()));
                }
                OrderApi.addCounters(envelope, r.memberId());
            }
            byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * Any other path is a member's upload, or a file under FILES (the APK a release's url names,
     * the seed's pictures), or 404.
     */
    private static void serveFile(HttpExchange ex) throws IOException {
        byte[] body = UploadApi.content(ex.getRequestURI().getPath());
        File file = new File(FILES, ex.getRequestURI().getPath());
        if (body == null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- routing ----

    /** Registers an action under app/act. */
    static void on(String app, String act, Action action) {
        ROUTES.put(app + "/" + act, action);
    }

    /** Registers an action that needs a logged-in member; without one the reply is error -100. */
    static void onMember(String app, String act, final Action action) {
        on(app, act, r -> r.member() == null ? notLogin() : action.run(r));
    }

    // ---- envelope ----

    static JsonObject envelope(int error, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(0, "", data);
    }

    /** Success without a value (untyped replies): data "". */
    static JsonObject ok() {
        return ok(new JsonPrimitive(""));
    }

    static JsonObject fail(String msg) {
        return envelope(1, msg, new JsonPrimitive(""));
    }

    static JsonObject notLogin() {
        return envelope(-100, "请先登录", new JsonPrimitive(""));
    }

    // ---- state helpers ----

    /** The whole in-memory state (the seed tree). Use only inside an action or under LOCK. */
    static JsonObject state() {
        return state;
    }

    /** Whole seconds since start() loaded the seed: the clock of the seed's timed values. */
    static long secondsSinceStart() {
        return (System.currentTimeMillis() - startedAt) / 1000;
    }

    /** A top-level array of the state, created empty if the seed has none. */
    static JsonArray list(String name) {
        JsonArray a = state.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            state.add(name, a);
        }
        return a;
    }

    /** The first object of the array whose key has this value (compared as text), or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest numeric "id" in the array, as text (ids are strings on the wire). */
    static String nextId(JsonArray array) {
        long max = 0;
        for (JsonElement e : array) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && !id.isJsonNull()) {
                try {
                    max = Math.max(max, Long.parseLong(id.getAsString()));
                } catch (NumberFormatException ignored) {
                    // non-numeric ids do not count
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** One page of a list: params offset (default 0) and pagesize (default 8); past the end gives []. */
    static JsonArray page(JsonArray all, Request r) {
        int size = r.intParam("pagesize", PAGE_SIZE);
        int offset = Math.max(0, r.intParam("offset", 0));
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Great-circle distance in whole metres. */
    static long meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
