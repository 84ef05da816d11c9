/*
 * Gson writes number by reflection despite the private setter, so parsing fills it while other
 * code can only read it.
 */
package com.selrania.c

import com.google.gson.annotations.SerializedName

/**
 * A number that the server stored for the user, as it answers an added number.
 */
class LocalPhoneNumber {
    @SerializedName("number")
    var number: String? = null
        private set

    override fun toString(): String = "LocalPhoneNumber(number=$number)"
}
