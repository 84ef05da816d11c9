package com.selrania.c

import io.realm.RealmObject

/**
 * Stored session data of the results; cleared when the timezone changes.
 */
open class SessionData : RealmObject()
