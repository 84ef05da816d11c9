/*
 * Holds app-wide settings from the initial configuration endpoint. Gson fills each field from its
 * snake_case JSON key, and as a RealmObject the same instance can be stored in Realm. Setters are
 * private, so other code can only read these values.
 */
package com.selrania.c

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Declared open because Realm subclasses model classes at runtime.
 */
open class InitialConfig : RealmObject() {

    @SerializedName("payment_method")
    var paymentMethod: String? = null
        private set

    @SerializedName("update_link")
    var updateLink: String? = null
        private set

    @SerializedName("payment_link")
    var paymentLink: String? = null
        private set

    @SerializedName("support_email")
    var supportEmail: String? = null
        private set

    // Filled by Gson and stored by Realm; no public accessor
    @SerializedName("min_version_code")
    private var minVersionCode: Int? = null

    @SerializedName("firebase_sender_id")
    var firebaseSenderId: String? = null
        private set

    @SerializedName("firebase_application_id")
    var firebaseApplicationId: String? = null
        private set

    @SerializedName("firebase_api_key")
    var firebaseApiKey: String? = null
        private set
}
