package com.selrania.c

import io.realm.RealmObject

/**
 * Cached results; cleared when the timezone changes.
 */
open class CacheEntity : RealmObject()
