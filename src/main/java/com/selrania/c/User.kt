/*
 * Carries the account fields the server sends. NavigationDrawerActivity treats the first stored
 * User as the logged-in one, and MyNumbersActivity sends that user's token with its request.
 * Fields absent from an answer keep their defaults of 0, false or null.
 */
package com.selrania.c

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open with a no-arg constructor so Realm can persist it. Gson fills it from the account
 * responses; the id is the primary key, so storing a user again replaces the stored copy.
 */
open class User : RealmObject() {

    @PrimaryKey
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("email")
    var email: String? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set

    @SerializedName("timezone")
    var timezone: String? = null
        private set

    @SerializedName("user_type")
    var userType: Int = 0
        private set

    /**
     * Only hasAcceptedTerms reads this field, and no setter exists, so a new value comes only from
     * a fetched User stored over this one.
     */
    @SerializedName("accepted_terms")
    private var acceptedTerms: Boolean = false

    fun hasAcceptedTerms(): Boolean = acceptedTerms

    override fun toString(): String = "User(id=$id, email=$email, timezone=$timezone, userType=$userType, acceptedTerms=$acceptedTerms)"
}
