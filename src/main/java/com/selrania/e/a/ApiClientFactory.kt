/*
 * Returns a new ApiClient on every call, each with its own OkHttp client and Retrofit instance.
 */
package com.selrania.e.a

class ApiClientFactory {

    fun create(): ApiService {
        return ApiClient()
    }
}
