// Backend replacement: one parsed request (path variables, query, form fields, JSON body, headers).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a value by name from, in order: the path variables, the JSON body, the form body and the
 * query string. The app sends JSON bodies built from JSONObject / Gson beans, @Field forms, @Query
 * and @Path values; a handler need not know which one carried a value.
 */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> pathVars;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final JsonObject json;
    public final String body;
    /** The body as sent (uploaded files). */
    public final byte[] raw;
    private final HttpExchange ex;

    Req(HttpExchange ex, Map<String, String> pathVars, byte[] raw) {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = ex.getRequestURI().getRawPath();
        this.pathVars = pathVars;
        parsePairs(ex.getRequestURI().getRawQuery(), query);
        this.raw = raw;
        this.body = new String(raw, StandardCharsets.UTF_8);
        String type = header("Content-Type");
        JsonObject parsed = null;
        if (type != null && type.toLowerCase().contains("x-www-form-urlencoded")) {
            parsePairs(body, form);
        } else if (!body.trim().isEmpty()) {
            parsed = BackendServer.parseObject(body);
            if (parsed == null && body.contains("=") && !body.trim().startsWith("{")) {
                parsePairs(body, form);
            }
        }
        this.json = parsed == null ? new JsonObject() : parsed;
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = BackendServer.decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : BackendServer.decode(pair.substring(i + 1));
            into.put(k, v);
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The first of the given names that carries a value, or null. */
    public String str(String... names) {
        for (String n : names) {
            String v = one(n);
            if (v != null) return v;
        }
        return null;
    }

    private String one(String n) {
        if (pathVars.containsKey(n)) return pathVars.get(n);
        if (json.has(n)) {
            JsonElement e = json.get(n);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (form.containsKey(n)) return form.get(n);
        if (query.containsKey(n)) return query.get(n);
        return null;
    }

    /** A value that must be present and non-empty; otherwise the request fails with the app's message. */
    public String need(String message, String... names) {
        String v = str(names);
        if (v == null || v.trim().isEmpty()) throw new BackendServer.ApiError("400", message);
        return v.trim();
    }

    public int integer(int fallback, String... names) {
        String v = str(names);
        if (v == null) return fallback;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean has(String name) {
        String v = str(name);
        return v != null && !v.isEmpty();
    }
}
