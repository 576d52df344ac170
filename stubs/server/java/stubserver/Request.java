// Part of the stand-in server: it stands in for the app's real backend, which is not available.
// One API call: its action, its parameters and its session.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** Query string and form-encoded body merged into one parameter map (the body wins on a clash). */
public final class Request {
    private static final SecureRandom RANDOM = new SecureRandom();

    final String method;
    final String app;
    final String act;
    final Map<String, String> params;
    private final HttpExchange exchange;
    private String session;

    private Request(HttpExchange exchange, Map<String, String> params) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.params = params;
        this.app = params.get("app");
        this.act = params.get("act");
        this.session = cookie(exchange.getRequestHeaders().getFirst("Cookie"), "PHPSESSID");
    }

    static Request read(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        decode(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return new Request(ex, params);
    }

    /** The parameter, or null when absent. */
    String param(String name) {
        return params.get(name);
    }

    /** The parameter trimmed, or "" when absent. */
    String text(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The member id of this call's session, or null for a guest. */
    String memberId() {
        return session == null ? null : StubServer.SESSIONS.get(session);
    }

    /** The stored member of this call's session (the state's own object), or null for a guest. */
    JsonObject member() {
        return StubServer.find(StubServer.list("users"), "id", memberId());
    }

    /** Opens a session for the member and sends its cookie with the reply. */
    void login(String memberId) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        session = token.toString();
        StubServer.SESSIONS.put(session, memberId);
        exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; Path=/");
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    private static void decode(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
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
}
