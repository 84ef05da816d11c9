/*
 * Popup settings parsed by Gson. Both values start at 0, and the show flag is an integer rather
 * than a Boolean.
 */
package com.selrania.c

import com.google.gson.annotations.SerializedName

class PopupConfig {
    @SerializedName("should_show_popup")
    var shouldShowPopup: Int = 0
        private set

    @SerializedName("intervals_needed")
    var intervalsNeeded: Int = 0
        private set
}
