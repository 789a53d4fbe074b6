// Stands in for the app's own server (a local replacement of it): one request as a handler sees it
// (query, headers, body, the logged-in user) plus helpers to read JSON and multipart bodies.
package com.oblebex.rider.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Call {
    final String method;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    final String contentType;
    /** The Authorization header as the app sends it: the raw access token, no scheme. */
    final String token;
    /** Root for URLs this server hands out, e.g. http://localhost:18080 */
    final String root;
    /** Mobile of the user the token belongs to; set for endpoints that need login. */
    String mobile;

    Call(HttpExchange ex, String path) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.body = ex.getRequestBody().readAllBytes();
        this.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        this.token = ex.getRequestHeaders().getFirst("Authorization");
        String host = ex.getRequestHeaders().getFirst("Host");
        this.root = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                String v = eq < 0 ? "" : kv.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new ApiError(ApiError.INPUT_INVALID, "JSON object body expected");
    }

    List<Multipart.Part> parts() {
        return Multipart.parse(contentType, body);
    }

    /** A required, non-blank string field of a JSON body. */
    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().isBlank()) {
            throw new ApiError(ApiError.INPUT_INVALID, field + " is required");
        }
        return e.getAsString().trim();
    }
}
