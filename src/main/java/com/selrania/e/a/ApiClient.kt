package com.selrania.e.a

import com.selrania.c.InitialConfig
import com.selrania.c.NewsItem
import com.selrania.c.SubscriptionInfo
import com.selrania.c.AddNumbersStatus

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.e_2

import java.util.concurrent.TimeUnit

/**
 * Implements ApiService by forwarding each call to a Retrofit-generated proxy, so callers pass
 * plain tokens and never build headers.
 */
class ApiClient : ApiService {

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .a(5, TimeUnit.SECONDS)
            .a(true)
            .b(5, TimeUnit.SECONDS)
            // Keeps no idle connections around
            .connectionPool(ConnectionPool(0, 5, TimeUnit.SECONDS))
            .build()

    /**
     * The Gson converter maps the snake_case JSON keys through each model's SerializedName
     * annotations.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://service.example/")
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()

    /**
     * Built once per ApiClient, and each instance also owns its own OkHttp client and connection
     * pool.
     */
    private val service: ApiService = retrofit.create(ApiService::class.java)

    override fun getMessages(): e_2<List<NewsItem>> = service.getMessages()

    // The server expects the header value in the form "Token token=<token>"
    override fun getUserNumbers(token: String): e_2<List<SubscriptionInfo>> = service.getUserNumbers("Token token=" + token)

    override fun getCanAddNewNumbers(): e_2<AddNumbersStatus> = service.getCanAddNewNumbers()

    override fun getInitialConfiguration(): e_2<InitialConfig> = service.getInitialConfiguration()
}
