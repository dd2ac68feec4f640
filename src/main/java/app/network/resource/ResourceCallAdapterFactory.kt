/*
 * Chooses a call adapter for service methods that return LiveData or Call of a parameterized
 * Resource. Any other raw type makes get return null, which lets Retrofit try its other factories.
 */
package app.network.resource

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResourceCallAdapterFactory : CallAdapter.Factory() {
    override fun get(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(type)
        if (rawType == LiveData::class.java || rawType == Call::class.java) {
            // For Call<Resource<User>>, resourceType is Resource<User> and the body type passed to
            // the adapter is User.
            val resourceType = getParameterUpperBound(0, type as ParameterizedType)
            val rawResourceType = getRawType(resourceType)
            if (rawResourceType != Resource::class.java) {
                throw IllegalArgumentException("type must be a resource")
            }

            if (resourceType !is ParameterizedType) {
                throw IllegalArgumentException("resource must be parameterized")
            }

            val bodyType = getParameterUpperBound(0, resourceType)
            return if (rawType == LiveData::class.java) {
                LiveDataCallAdapter<Any>(bodyType)
            } else {
                ResourceCallAdapter<Any>(bodyType)
            }
        }

        return null
    }
}
