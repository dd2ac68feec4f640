// Stand-in for the app's REST backend, used by the app's tests and its start command: an HTTP answer.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A status, a content type and a body; handlers may return one, or a plain object sent as JSON. */
final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8",
                State.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from name/value pairs, in order; null values are left out when sent. */
    static Map<String, Object> object(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return map;
    }

    /** A status with no body, e.g. 201 for something created by a Resource<Void> call. */
    static Reply empty(int status) {
        return new Reply(status, null, new byte[0]);
    }

    /** 204 with no body: what a Resource<Void> call (or a "no result" answer) expects. */
    static Reply noContent() {
        return new Reply(204, null, new byte[0]);
    }
}
