package com.fentanor.simplenote.features.main

import android.os.Looper
import android.widget.EditText
import androidx.preference.PreferenceManager
import com.fentanor.simplenote.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun opensOnTheSavedPageWithTheStoredNotes() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("text", "first").putString("text0", "second").putString("text1", "third")
            .putInt("pos", 2).commit()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)!!.currentItem)
        val notes = (0..2).map {
            activity.supportFragmentManager.findFragmentByTag("f$it")!!.requireView()
                .findViewById<EditText>(R.id.etNote)!!.text.toString()
        }
        assertEquals(listOf("first", "second", "third"), notes)
    }
}
