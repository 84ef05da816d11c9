/*
 * Gson-parsed reply of the can-add-new-numbers endpoint. Adding numbers stays allowed by default
 * unless the reply sets it otherwise.
 */
package com.selrania.c

import com.google.gson.annotations.SerializedName
import java.util.Date

class UserStatus {

    @SerializedName("can_add_new_numbers")
    var canAddNewNumbers: Boolean = true
        private set

    @SerializedName("last_dead_devices_check")
    var lastDeadDevicesCheck: Date? = null
        private set
}
