/*
 * Property delegate that maps an Int property of Pref to one stored key, returning defValue (-1
 * unless given) when the key is absent.
 */
package com.fentanor.simplenote.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPref(
    private val key: String,
    private val defValue: Int = -1
) : ReadWriteProperty<Pref, Int> {
    override fun getValue(thisRef: Pref, property: KProperty<*>): Int {
        return thisRef.getInt(key, defValue)
    }

    override fun setValue(thisRef: Pref, property: KProperty<*>, value: Int) {
        thisRef.setInt(key, value)
    }
}
