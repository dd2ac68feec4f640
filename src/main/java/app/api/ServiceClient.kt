/*
 * Builds the same OkHttp and Retrofit stack as LafApi, but as an instance with its own service
 * field. A caller can pass a ready LafService or a different base URL instead. Requests pass first
 * through the logging interceptor and then through the header interceptor, which adds the
 * Authorization, device and version headers before the call goes out.
 */
package app.api

import app.network.resource.ResourceCallAdapterFactory
import co.renmetix.prestanomina.App
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * baseUrl must not be null even when a service is supplied: the Retrofit builder runs first, and
 * the !! throws a NullPointerException. The default comes from the api.baseUrl system property.
 */
class ServiceClient(service: LafService? = null, baseUrl: String? = System.getProperty("api.baseUrl", "https://api.backend.example")) {

    inner class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestNewHeaders = chain.request().headers.newBuilder()
            // authToken is a constant empty string, so Authorization always comes from the session
            // token; with no token, none is sent.
            if(authToken.isNotEmpty()){
                requestNewHeaders.add("Authorization", authToken)
            } else {
                val token = App.SessionStore.getSessionToken()
                if(token != null){
                    requestNewHeaders.add("Authorization", token)
                }
            }
            requestNewHeaders.add("device", "Mobile")
            // add appends, so a header of the same name already on the request is kept next to the
            // new one.
            requestNewHeaders.add("version", "7.3.5")
            val newRequest: Request = chain.request().newBuilder()
                .headers(requestNewHeaders.build())
                .build()
            return chain.proceed(newRequest)
        }
    }

    companion object {
        const val authToken = ""
    }

    val service: LafService

    init {
        //Log
        val logging = HttpLoggingInterceptor()
        // Bodies carry passwords and tokens, so only request lines are logged
        logging.level = HttpLoggingInterceptor.Level.BASIC
        //Log

        //okHttp
        val okHttpClient = OkHttpClient.Builder()
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS)
        okHttpClient.interceptors().add(logging)
        okHttpClient.interceptors().add(HeaderInterceptor())
        okHttpClient.retryOnConnectionFailure(true);
        //okHttp

        //Retrofit
        val retrofit = Retrofit.Builder()
            .client(okHttpClient.build())
            .baseUrl(baseUrl!!)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(ResourceCallAdapterFactory())
            .build()
        //Retrofit
        this.service = service ?: retrofit.create(LafService::class.java)
    }

}
