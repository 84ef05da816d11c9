/*
 * Builds a Retrofit client over OkHttp, with RxJava 1 call adapters and Gson conversion, and
 * forwards each ApiService call to the generated proxy. Callers of getUserNumbers pass a bare
 * token, and the wrapper adds the Authorization prefix before delegating.
 */
package com.selrania.e.a

import com.selrania.c.InitialConfig
import com.selrania.c.NewsItem
import com.selrania.c.SubscriptionInfo
import com.selrania.c.UserStatus

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.Observable

import java.util.concurrent.TimeUnit

class ApiClient : ApiService {

    /**
     * The 5-second connect and read limits make an unreachable or silent server fail fast instead
     * of hanging the Observable.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .readTimeout(5, TimeUnit.SECONDS)
            // Keeps no idle connections around
            .connectionPool(ConnectionPool(0, 5, TimeUnit.SECONDS))
            .build()

    /**
     * baseUrl() is read once, when this client is built, so a later change to the system property
     * does not affect an existing instance. Retrofit rejects a base URL whose path does not end in
     * a slash.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()

    /**
     * Retrofit's generated implementation of the same interface that this class implements and
     * wraps.
     */
    private val service: ApiService = retrofit.create(ApiService::class.java)

    override fun getMessages(): Observable<List<NewsItem>> = service.getMessages()

    // The server expects the header value in the form "Token token=<token>"
    override fun getUserNumbers(token: String): Observable<List<SubscriptionInfo>> = service.getUserNumbers("Token token=" + token)

    override fun getCanAddNewNumbers(): Observable<UserStatus> = service.getCanAddNewNumbers()

    override fun getInitialConfiguration(): Observable<InitialConfig> = service.getInitialConfiguration()

    companion object {
        /**
         * The server's base URL: the JVM system property api.base_url, else the production server.
         * AccountApi uses the same setting.
         */
        fun baseUrl(): String = System.getProperty("api.base_url", "https://service.example/")
    }
}
