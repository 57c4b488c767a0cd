/*
 * Property delegate that maps a Long property of Pref to one stored key, returning defValue (-1
 * unless given) when the key is absent.
 */
package com.fentanor.simplenote.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongPref(
    private val key: String,
    private val defValue: Long = -1
) : ReadWriteProperty<Pref, Long> {
    override fun getValue(thisRef: Pref, property: KProperty<*>): Long {
        return thisRef.getLong(key, defValue)
    }

    override fun setValue(thisRef: Pref, property: KProperty<*>, value: Long) {
        thisRef.setLong(key, value)
    }
}
