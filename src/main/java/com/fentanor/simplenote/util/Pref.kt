/*
 * Wraps the app's default SharedPreferences. init must be called with a Context before any read or
 * write, because preferences is lateinit. Typed get and set methods back the delegated properties,
 * each tied to its own key, while note texts are stored under a fixed key list chosen by note
 * position.
 */
package com.fentanor.simplenote.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.fentanor.simplenote.ext.putBool
import com.fentanor.simplenote.ext.putFloat
import com.fentanor.simplenote.ext.putInt
import com.fentanor.simplenote.ext.putLong
import com.fentanor.simplenote.ext.putString

class Pref {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    // Storage keys of the notes, indexed by note position
    private val keys = listOf(
        "text",
        "text0",
        "text1"
    )

    /**
     * Each delegated property reads or writes its key on every access; nothing is cached here, so
     * values always reflect the stored state.
     */
    var position by IntPref("pos", 0)
    var font by IntPref("fontIndex", 0)
    var fontSize by IntPref("fontSize", 1)

    var expireTime by LongPref("expire_time", 0)

    var lastSync by LongPref("last_sync", 0)

    /**
     * Without an explicit default, isPremium and the other Boolean flags read as false until they
     * are first set.
     */
    var isPremium by BoolPref("p")
    var addNewLine by BoolPref("add_new_line")
    var uploadFailedRetryOnStart by BoolPref("upload_filed_retry_on_start")

    /**
     * pos must be 0, 1 or 2; for example, 0 reads key "text". A note that was never saved returns
     * an empty string.
     */
    fun readNoteData(pos: Int): String? {
        return preferences.getString(keys[pos], "")
    }

    /**
     * apply() commits to memory at once and writes to disk in the background, so a read right
     * after this sees the new value.
     */
    fun writeNoteData(pos: Int, value: String) {
        val editor = preferences.edit()
        editor.putString(keys[pos], value)
        editor.apply()
    }

    fun getBool(key: String, defValue: Boolean = false) = preferences.getBoolean(key, defValue)

    fun setBool(key: String, value: Boolean) {
        preferences.putBool(key, value)
    }

    fun getInt(key: String, defValue: Int = -1) = preferences.getInt(key, defValue)
    fun setInt(key: String, value: Int) { preferences.putInt(key, value) }

    fun getString(key: String, defValue: String = "") = preferences.getString(key, defValue)
    fun setString(key: String, value: String) { preferences.putString(key, value) }

    fun getLong(key: String, defValue: Long = -1) = preferences.getLong(key, defValue)
    fun setLong(key: String, value: Long) { preferences.putLong(key, value) }

    fun getFloat(key: String, defValue: Float = -1f) = preferences.getFloat(key, defValue)
    fun setFloat(key: String, value: Float) { preferences.putFloat(key, value) }
}
