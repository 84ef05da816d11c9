/*
 * Wraps a Retrofit interface of form-encoded account endpoints behind one public method per call.
 * Each public method builds the Retrofit Call and passes it to send, which enqueues it and turns
 * the outcome into exactly one ApiCallback call. Retrofit delivers its callbacks through the
 * executor given at build time, which posts them on mainHandler. Every instance builds its own
 * Retrofit, so ApiModule and the callers that construct it directly each get a separate one.
 */
package com.selrania.api

import android.os.Handler
import android.os.Looper
import com.selrania.c.LocalPhoneNumber
import com.selrania.c.User
import com.selrania.e.a.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.math.BigInteger

/**
 * The account calls of the server, on the base URL that ApiClient uses. Each answer reaches its
 * ApiCallback on the main thread, since the screens touch their views there.
 */
class AccountApi {

    private interface Service {
        @FormUrlEncoded
        @POST(value = "api/v1/login")
        fun login(@Field("email") email: String, @Field("password") password: String): Call<User>

        @FormUrlEncoded
        @POST(value = "api/v1/users")
        fun register(@Field("email") email: String, @Field("password") password: String, @Field("timezone") timezone: String): Call<User>

        @GET(value = "api/v1/users/{id}")
        fun getUser(@Path("id") userId: Int): Call<User>

        /** Null fields are left out, so each call changes only what it names. */
        @FormUrlEncoded
        @PATCH(value = "api/v1/users/{id}")
        fun updateUser(@Path("id") userId: Int, @Field("timezone") timezone: String?, @Field("accepted_terms") acceptedTerms: Boolean?): Call<User>

        @FormUrlEncoded
        @PUT(value = "api/v1/users/{id}/password")
        fun changePassword(@Path("id") userId: Int, @Field("password") password: String, @Field("old_password") oldPassword: String): Call<User>

        @FormUrlEncoded
        @POST(value = "api/v1/password_resets")
        fun requestPasswordReset(@Field("email") email: String): Call<Void>

        @FormUrlEncoded
        @PUT(value = "api/v1/password_resets")
        fun resetPassword(@Field("password") password: String, @Field("hash") hash: String): Call<Void>

        @FormUrlEncoded
        @POST(value = "api/v1/users/{id}/numbers")
        fun addNumber(@Path("id") userId: Int, @Field("number") number: String): Call<LocalPhoneNumber>

        @FormUrlEncoded
        @POST(value = "api/v1/users/{id}/push_tokens")
        fun addPushToken(@Path("id") userId: Int, @Field("token") token: String): Call<Void>
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Because of this executor, even a call enqueued from a background thread, as SyncUserTask
     * does, answers on the main thread.
     */
    private val service: Service = Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(Service::class.java)

    fun login(email: String, password: String, callback: ApiCallback<User>) = service.login(email, password).send(callback)

    fun register(email: String, password: String, timezone: String, callback: ApiCallback<User>) = service.register(email, password, timezone).send(callback)

    fun getUser(userId: Int, callback: ApiCallback<User>) = service.getUser(userId).send(callback)

    fun requestPasswordReset(email: String, callback: ApiCallback<Void>) = service.requestPasswordReset(email).send(callback)

    fun resetPassword(password: String, hash: String, callback: ApiCallback<Void>) = service.resetPassword(password, hash).send(callback)

    /**
     * The number is sent as BigInteger.toString's decimal digits, with no plus sign or leading
     * zeros: 491701234567 goes out as the field value 491701234567.
     */
    fun addNumber(userId: Int, number: BigInteger, callback: ApiCallback<LocalPhoneNumber>) = service.addNumber(userId, number.toString()).send(callback)

    /**
     * Sends only timezone; acceptTerms below uses the same endpoint and sends only accepted_terms.
     */
    fun updateTimezone(userId: Int, timezone: String, callback: ApiCallback<User>) = service.updateUser(userId, timezone, null).send(callback)

    fun changePassword(userId: Int, newPassword: String, oldPassword: String, callback: ApiCallback<User>) = service.changePassword(userId, newPassword, oldPassword).send(callback)

    fun acceptTerms(userId: Int, accepted: Boolean, callback: ApiCallback<User>) = service.updateUser(userId, null, accepted).send(callback)

    fun addPushToken(userId: Int, token: String, callback: ApiCallback<Void>) = service.addPushToken(userId, token).send(callback)

    private fun <T> Call<T>.send(callback: ApiCallback<T>) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // isSuccessful covers the 2xx statuses. The body may still be null, and it reaches
            // onSuccess as it is.
            if (response.isSuccessful) {
                callback.onSuccess(response.body())
            } else {
                // Example: a 422 answer whose body reads Email taken gives an Exception with that
                // message and status 422. A missing or empty error body gives a null message.
                callback.onFailure(Exception(response.errorBody()?.string()?.ifEmpty { null }), response.code())
            }
        }

        // Transport failures, such as no connection or a timeout, arrive here with the original
        // throwable and status 0, since no HTTP answer exists.
        override fun onFailure(call: Call<T>, throwable: Throwable) = callback.onFailure(throwable, 0)
    })
}
