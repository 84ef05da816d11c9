/*
 * Retrofit interface for four GET endpoints, each path relative to the base URL. Each returns an
 * RxJava 1 Observable of the body as parsed by Gson.
 */
package com.selrania.e.a

import com.selrania.c.NewsItem
import com.selrania.c.SubscriptionInfo
import com.selrania.c.InitialConfig
import com.selrania.c.UserStatus

import retrofit2.http.GET
import retrofit2.http.Header

import rx.Observable

interface ApiService {

    @GET(value = "api/v1/messages")
    fun getMessages(): Observable<List<NewsItem>>

    /**
     * Takes the full header value. ApiClient adds the "Token token=" prefix, so anyone calling the
     * generated service directly must pass it themselves.
     */
    @GET(value = "api/v1/user_numbers")
    fun getUserNumbers(@Header(value = "Authorization") token: String): Observable<List<SubscriptionInfo>>

    @GET(value = "api/v1/can_add_new_numbers")
    fun getCanAddNewNumbers(): Observable<UserStatus>

    @GET(value = "api/v1/initial_configuration")
    fun getInitialConfiguration(): Observable<InitialConfig>
}
