/*
 * Wraps each Retrofit call in a ResourceCall, so callers receive a Call whose results arrive as
 * Resource values.
 */
package app.network.resource

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ResourceCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Call<*>?> {
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): Call<*>? {
        return ResourceCall(call.let { it as Call<Any?> })
    }

}
