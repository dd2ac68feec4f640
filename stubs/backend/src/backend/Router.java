// Stand-in for the app's REST backend, used by the app's tests and its start command: method + path pattern -> handler.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Patterns are paths without the leading slash, with "{name}" for one path segment, e.g.
 * "users/{idUser}/progress". Of the routes that match, the one with the most literal segments
 * wins; among equals, the first registered.
 */
final class Router {

    /** Returns a Reply, null (204, no body) or any other object (200, sent as JSON). */
    interface Handler {
        Object handle(Request request);
    }

    private record Route(String method, String[] segments, Handler handler) {}

    /** A route found for a request, with the decoded values of its "{name}" segments. */
    record Match(Handler handler, Map<String, String> params) {}

    private final List<Route> routes = new ArrayList<>();

    Router get(String pattern, Handler handler) { return add("GET", pattern, handler); }
    Router post(String pattern, Handler handler) { return add("POST", pattern, handler); }
    Router put(String pattern, Handler handler) { return add("PUT", pattern, handler); }
    Router patch(String pattern, Handler handler) { return add("PATCH", pattern, handler); }
    Router delete(String pattern, Handler handler) { return add("DELETE", pattern, handler); }

    Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
        return this;
    }

    /** The matching route, or an ApiError: 404 for an unknown path, 405 for a known path with another method. */
    Match find(String method, String rawPath) {
        String[] path = split(rawPath);
        boolean pathKnown = false;
        Match best = null;
        int bestLiterals = -1;
        for (Route route : routes) {
            Map<String, String> params = match(route.segments, path);
            if (params == null) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            // A literal segment beats a "{name}" one, so "companies/{id}/loans/contract" wins over
            // "companies/{id}/loans/{idLoan}" whatever the order they were registered in.
            int literals = route.segments.length - params.size();
            if (literals > bestLiterals) {
                best = new Match(route.handler, params);
                bestLiterals = literals;
            }
        }
        if (best != null) return best;
        if (pathKnown) throw new ApiError(405, "Método no permitido: " + method + " /" + String.join("/", path), null);
        throw new ApiError(404, "Ruta no encontrada: " + method + " /" + String.join("/", path), null);
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), decode(path[i]));
            } else if (!p.equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    /** Percent-decoding of one path segment or query part; "+" stays a plus in paths. */
    static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
