/*
 * Models an API error as an exception with a kind, message, optional HTTP status and field, and
 * builds one from a JSON error body.
 */
package app.model

import co.renmetix.prestanomina.App
import org.json.JSONObject

class ApiException(var kind: ErrorKind, override var message: String): Exception() {
    enum class ErrorKind {
        VALIDATION,
        SESSION,
        UNKNOWN,
        SERVER_ERROR,
        OPENPAY
    }

    var statusCode: Int? = null
    var field: String? = null

    constructor(kind: ErrorKind, message: String, field: String?) : this(kind, message) {
        this.field = field
    }

    companion object {
        fun parse(body: String): ApiException {
            var result =  try {
                val error = ApiException(ErrorKind.SERVER_ERROR, "")

                JSONObject(body).run {
                    if (has("code")) getInt("code")
                    if (has("status")) error.statusCode = getInt("status")
                    if (has("field")) error.field = getString("field")
                    // A field entry marks the error as a validation error, unless a 401 status
                    // below turns it into SESSION.
                    if (has("field")) error.kind = ErrorKind.VALIDATION
                    if (has("message")) error.message = getString("message")

                    // A 401 replaces any server message with a fixed session-expired text and logs
                    // the user out as a side effect.
                    if (error.statusCode == 401) {
                        error.kind = ErrorKind.SESSION
                        error.message = "Se caducó tu sesión por inactividad"
                        App.SessionStore.logout()
                    }
                }

                error
            }
            catch (e: Exception) {
                // Any parse failure, such as a non-JSON body, yields an UNKNOWN error whose
                // message is the raw body.
                ApiException(ErrorKind.UNKNOWN, body)
            }
            return result
        }
    }
}
