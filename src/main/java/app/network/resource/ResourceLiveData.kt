/*
 * Runs a Retrofit call once, when the LiveData first gains an active observer. The outcome is
 * posted as a Resource: SUCCESS with the body, or ERROR with a parsed ApiException. Observers that
 * arrive later receive the posted value, and the request is not sent again.
 */
package app.network.resource

import androidx.lifecycle.LiveData
import app.model.ApiException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

class ResourceLiveData(private val call: Call<Any?>) : LiveData<Resource<*>?>() {
    private val started = AtomicBoolean(false)
    private fun postResult(resource: Resource<*>?) {
        postValue(resource)
    }

    override fun onActive() {
        // compareAndSet succeeds only the first time, so when observers leave and return, the call
        // is not enqueued a second time.
        if (started.compareAndSet(false, true)) {
            call.enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    val error = ApiException.parse(throwable.message ?: "unknown error")
                    postResult(Resource(Resource.Status.ERROR, null, error))
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    val resource: Resource<*> = if (response.isSuccessful) {
                        Resource(Resource.Status.SUCCESS, response.body(), null)
                    } else {
                        val errorMessage = response.errorBody()?.string()?.takeIf { it.isNotEmpty() }
                                ?: response.raw().message
                        Resource(Resource.Status.ERROR, null, ApiException.parse(errorMessage))
                    }
                    postResult(resource)
                }

            })
        }
    }
}
