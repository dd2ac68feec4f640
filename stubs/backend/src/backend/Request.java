// Stand-in for the app's REST backend, used by the app's tests and its start command: one incoming request.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Path values, query, headers and JSON body of a request, plus the session it carries. */
final class Request {
    final String method;
    final String path;
    final State state;
    private final Map<String, String> params;
    private final Map<String, String> query = new HashMap<>();
    private final Headers headers;
    private final String rawBody;
    private JsonObject json;

    Request(String method, String path, String rawQuery, Headers headers, String rawBody,
            Map<String, String> params, State state) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.rawBody = rawBody;
        this.params = params;
        this.state = state;
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // Query strings are form-encoded: "+" is a space, a real plus arrives as %2B.
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    String param(String name) {
        return params.get(name);
    }

    int intParam(String name) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("Valor inválido en la ruta: " + name, name);
        }
    }

    String query(String name) {
        return query.get(name);
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /** The body as a JSON object; an empty body is {}. */
    JsonObject json() {
        if (json == null) {
            if (rawBody == null || rawBody.isBlank()) {
                json = new JsonObject();
            } else {
                try {
                    JsonElement element = JsonParser.parseString(rawBody);
                    if (!element.isJsonObject()) throw new IllegalStateException("not an object");
                    json = element.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw ApiError.validation("El cuerpo de la petición no es un JSON válido", null);
                }
            }
        }
        return json;
    }

    /** A body field as text, or "" when missing or null. */
    String string(String name) {
        JsonElement e = json().get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A body field as a number, or 0 when missing, null or not a number. */
    int integer(String name) {
        JsonElement e = json().get(name);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** A body field as a number, or 0 when missing, null or not a number. */
    double decimal(String name) {
        JsonElement e = json().get(name);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The role the session logged in with (State.EMPLOYEE, ...); a missing or unknown token answers 401. */
    String role() {
        State.Session session = session();
        if (session.role() != null) return session.role();
        State.Account a = user();
        return a.roles.isEmpty() ? State.EMPLOYEE : a.roles.iterator().next();
    }

    /** The raw Authorization header (the session token, no "Bearer"), or null. */
    String token() {
        String token = header("Authorization");
        return token == null || token.isBlank() ? null : token.trim();
    }

    /** The session of this request's token, or null. */
    State.Session sessionOrNull() {
        String token = token();
        return token == null ? null : state.sessions.get(token);
    }

    /** The session of this request's token; a missing or unknown token answers 401. */
    State.Session session() {
        State.Session session = sessionOrNull();
        if (session == null) throw ApiError.unauthorized();
        return session;
    }

    /** The logged user; a missing or unknown token answers 401. */
    State.Account user() {
        State.Account account = state.users.get(session().idUser());
        if (account == null) throw ApiError.unauthorized();
        return account;
    }

    /** The logged user, or null when the request carries no valid session. */
    State.Account userOrNull() {
        State.Session session = sessionOrNull();
        return session == null ? null : state.users.get(session.idUser());
    }
}
