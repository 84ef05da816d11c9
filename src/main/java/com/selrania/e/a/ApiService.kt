package com.selrania.e.a

import com.selrania.c.NewsItem
import com.selrania.c.SubscriptionInfo
import com.selrania.c.AddNumbersStatus
import com.selrania.c.InitialConfig

import e.c.f
import e.c.i

import rx.e_2

/**
 * Paths carry no leading slash and resolve against the base URL that ApiClient gives Retrofit.
 */
interface ApiService {

    @f(a = "api/v1/messages")
    fun getMessages(): e_2<List<NewsItem>>

    /**
     * Only this call takes an Authorization header. ApiClient builds the header value from the raw
     * token.
     */
    @f(a = "api/v1/user_numbers")
    fun getUserNumbers(@i(a = "Authorization") token: String): e_2<List<SubscriptionInfo>>

    @f(a = "api/v1/can_add_new_numbers")
    fun getCanAddNewNumbers(): e_2<AddNumbersStatus>

    @f(a = "api/v1/initial_configuration")
    fun getInitialConfiguration(): e_2<InitialConfig>
}
