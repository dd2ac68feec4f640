package app.network.resource

import app.model.ApiException

class Resource<T>(val status: Status, val body: T?, val error: ApiException?) {
    enum class Status { SUCCESS, ERROR }

    /**
     * Lets callers handle a 403 themselves; expects error to be set whenever status is ERROR.
     */
    fun rethrowUnlessForbidden(): Resource<T> {
        if (status == Status.ERROR) {
            // Any error except a 403 is thrown; a 403 is returned as is.
            if (error!!.statusCode == null || error.statusCode != 403) {
                throw error
            }
        }

        return this
    }
}
