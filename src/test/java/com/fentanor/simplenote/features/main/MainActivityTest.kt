/*
 * Checks that startup reads stored preferences: keys text, text0 and text1 fill pages 0 to 2, and
 * pos picks the page the pager opens on.
 */
package com.fentanor.simplenote.features.main

import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.fentanor.simplenote.AppHost
import com.fentanor.simplenote.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun opensOnTheSavedPageWithTheStoredNotes() {
        // commit writes synchronously, so the values are in place before launch reads them.
        PreferenceManager.getDefaultSharedPreferences(AppHost.app).edit()
            .putString("text", "first").putString("text0", "second").putString("text1", "third")
            .putInt("pos", 2).commit()

        val activity = AppHost.launch().get()

        assertEquals(2, activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        assertEquals(listOf("first", "second", "third"), (0..2).map { AppHost.page(activity, it).text.toString() })
    }
}
