/*
 * Property delegate that maps a Boolean property of Pref to one stored key, reading through
 * getBool with defValue (false unless given) and writing through setBool.
 */
package com.fentanor.simplenote.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BoolPref(
    private val key: String,
    private val defValue: Boolean = false
) : ReadWriteProperty<Pref, Boolean> {
    override fun getValue(thisRef: Pref, property: KProperty<*>): Boolean {
        return thisRef.getBool(key, defValue)
    }

    override fun setValue(thisRef: Pref, property: KProperty<*>, value: Boolean) {
        thisRef.setBool(key, value)
    }
}
