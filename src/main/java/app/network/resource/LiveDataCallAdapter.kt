/*
 * Turns a Retrofit call into a ResourceLiveData, so the request starts only once the returned
 * LiveData is observed.
 */
package app.network.resource

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<Resource<*>?>> {
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<Resource<*>?> {
        return call.let{ ResourceLiveData(it as Call<Any?>)}
    }

}
