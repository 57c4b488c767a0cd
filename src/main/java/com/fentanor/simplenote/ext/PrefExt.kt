/*
 * One-value SharedPreferences writers; each opens its own editor and saves with apply, which
 * writes in the background, so back-to-back calls make separate edits.
 */
package com.fentanor.simplenote.ext

import android.content.SharedPreferences

fun SharedPreferences.putBool(key: String, value: Boolean) = edit().putBoolean(key, value).apply()

fun SharedPreferences.putInt(key: String, value: Int) = edit().putInt(key, value).apply()

fun SharedPreferences.putLong(key: String, value: Long) = edit().putLong(key, value).apply()

fun SharedPreferences.putString(key: String, value: String) = edit().putString(key, value).apply()

fun SharedPreferences.putFloat(key: String, value: Float) = edit().putFloat(key, value).apply()
