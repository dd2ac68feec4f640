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
 * Each construction rebuilds the client and replaces the shared service, so build it once before
 * anything reads LafApi.service.
 */
class LafApi {

    /**
     * Added as an application interceptor after logging, so redirects to another host drop the
     * Authorization header and the logging interceptor never sees these headers. A non-empty authToken wins over the
     * session token; with neither, no Authorization header is sent.
     */
    inner class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestNewHeaders = chain.request().headers.newBuilder()
            if(authToken.isNotEmpty()){
                requestNewHeaders.add("Authorization", authToken)
            } else {
                val token = App.SessionStore.getSessionToken()
                if(token != null){
                    requestNewHeaders.add("Authorization", token)
                }
            }
            // add appends, so a request that already sets device or version ends up carrying both
            // values.
            requestNewHeaders.add("device", "Mobile")
            requestNewHeaders.add("version", "7.3.5")
            val newRequest: Request = chain.request().newBuilder()
                .headers(requestNewHeaders.build())
                .build()
            return chain.proceed(newRequest)
        }
    }

    companion object {
        /**
         * Reading this before any LafApi is constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var service: LafService
        var authToken = ""
    }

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
        okHttpClient.interceptors().add(AuthInterceptor())
        okHttpClient.retryOnConnectionFailure(true);
        //okHttp

        //Retrofit
        val retrofit = Retrofit.Builder()
            .client(okHttpClient.build())
            .baseUrl(System.getProperty("api.baseUrl", "https://api.backend.example"))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(ResourceCallAdapterFactory())
            .build()
        //Retrofit
        service = retrofit.create(LafService::class.java)
    }

}
