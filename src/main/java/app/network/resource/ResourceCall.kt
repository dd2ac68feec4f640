/*
 * Wraps a Retrofit call so that every outcome reaches the caller through onResponse as a
 * successful Response holding a Resource: an HTTP success, an HTTP error and a network failure
 * alike. enqueue hands the delegate a ResourceCallback, which converts the raw result before
 * passing it on. cancel, request, timeout and the state checks forward to the delegate, and clone
 * wraps a clone of it.
 */
package app.network.resource

import app.model.ApiException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResourceCall(private val delegate: Call<Any?>) : Call<Resource<*>?> {
    private class ResourceCallback(private val callback: Callback<Resource<*>?>) : Callback<Any?> {
        override fun onFailure(call: Call<Any?>, throwable: Throwable) {
            val error = ApiException.parse(throwable.message ?: "unknown error")
            // A failure is reported as a successful Response holding an ERROR Resource, so the
            // caller's onFailure is never invoked from this class.
            callback.onResponse(call as Call<Resource<*>?>, Response.success(Resource(Resource.Status.ERROR, null, error)))
        }

        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
            val resource: Resource<*> = if (response.isSuccessful) {
                Resource(Resource.Status.SUCCESS, response.body(), null)
            } else {
                // When the error body is absent or empty, the HTTP status message from the raw
                // response is parsed instead.
                val errorMessage = response.errorBody()?.string()?.takeIf { it.isNotEmpty() }
                        ?: response.raw().message
                Resource(Resource.Status.ERROR, null, ApiException.parse(errorMessage))
            }
            callback.onResponse(call as Call<Resource<*>?>, Response.success(resource))
        }

    }

    override fun enqueue(callback: Callback<Resource<*>?>) {
        delegate.enqueue(ResourceCallback(callback))
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun clone(): Call<Resource<*>?> {
        return ResourceCall(delegate.clone())
    }

    override fun request(): Request = delegate.request()

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun timeout(): Timeout = delegate.timeout()

    // Suspend calls only enqueue.
    override fun execute(): Response<Resource<*>?> = throw UnsupportedOperationException("ResourceCall is only enqueued")
}
