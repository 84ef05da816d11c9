/*
 * Gson fills number by reflection; it stays null when the answer omits it.
 */
package com.selrania.c

import com.google.gson.annotations.SerializedName

/**
 * One of the user's numbers, as the user_numbers call lists them.
 */
class SubscriptionInfo {
    @SerializedName("number")
    var number: String? = null
        private set
}
