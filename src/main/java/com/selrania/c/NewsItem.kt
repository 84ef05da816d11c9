/*
 * Gson fills title and text by reflection; any field the answer leaves out stays null.
 */
package com.selrania.c

import com.google.gson.annotations.SerializedName

/**
 * A system message, as the messages call lists them.
 */
class NewsItem {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("text")
    var text: String? = null
        private set
}
