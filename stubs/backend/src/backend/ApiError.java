// Stand-in for the app's REST backend, used by the app's tests and its start command: an error answer.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Thrown by a handler to answer with an HTTP error. The body is the JSON object that the app's
 * ApiException.parse reads: {status, code, message, field}; "kind" names the app's error kind
 * (parse does not read it today).
 */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;
    final String field;

    ApiError(int status, String message, String field) {
        super(message);
        this.status = status;
        this.field = field;
    }

    /** A wrong or missing input, reported against the app's field name. */
    static ApiError validation(String message, String field) {
        return new ApiError(400, message, field);
    }

    static ApiError notFound(String message, String field) {
        return new ApiError(404, message, field);
    }

    static ApiError conflict(String message, String field) {
        return new ApiError(409, message, field);
    }

    /** Missing or unknown session token; the app logs the user out on a 401. */
    static ApiError unauthorized() {
        return new ApiError(401, "Sesión inválida o caducada", null);
    }

    Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("code", status);
        body.put("kind", status == 401 ? "SESSION" : status >= 500 ? "SERVER_ERROR" : field != null ? "VALIDATION" : "UNKNOWN");
        body.put("message", getMessage());
        if (field != null) body.put("field", field);
        return body;
    }
}
