/*
 * Tests the three note pages: per-page saving, the page indicator and saved position, and voice
 * input. Voice input goes through the speech-recognition request and its result. It also checks
 * that bad results or bad page indexes leave every note unchanged.
 */
package com.fentanor.simplenote.features.main

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.fentanor.simplenote.AppHost
import com.fentanor.simplenote.R
import com.fentanor.simplenote.features.Injector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * Current text of pages 0 to 2, in order.
     */
    private fun notes(activity: MainActivity) = (0..2).map { AppHost.page(activity, it).text.toString() }

    @Test
    fun eachPageSavesItsTextUnderItsOwnKeyAndKeepsItAfterARestart() {
        val controller = AppHost.launch()
        (0..2).forEach { AppHost.page(controller.get(), it).setText("note $it") }

        val saved = PreferenceManager.getDefaultSharedPreferences(AppHost.app)
        // Keys are shifted: page 0 saves under "text", page 1 under "text0", page 2 under "text1".
        assertEquals(listOf("note 0", "note 1", "note 2"), listOf("text", "text0", "text1").map { saved.getString(it, null) })
        // Fully destroys the first activity, so the relaunch can only get the notes from storage.
        controller.pause().stop().destroy()
        assertEquals(listOf("note 0", "note 1", "note 2"), notes(AppHost.launch().get()))
    }

    @Test
    fun theShownPageFillsItsDotAndIsReopenedNextStart() {
        val controller = AppHost.launch()
        val activity = controller.get()
        activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem = 1
        AppHost.idle()

        // Compares which drawable each dot was created from, since drawables themselves are not
        // compared by value.
        val dots = listOf(R.id.ivDot1, R.id.ivDot2, R.id.ivDot3).map {
            shadowOf(activity.findViewById<ImageView>(it)!!.drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.circle_empty, R.drawable.circle_filled, R.drawable.circle_empty), dots)
        // Changing the page stores its index at once, before any restart.
        assertEquals(1, Injector.pref.position)
        controller.pause().stop().destroy()
        assertEquals(1, AppHost.launch().get().findViewById<ViewPager2>(R.id.pager)!!.currentItem)
    }

    @Test
    fun voiceInputPutsTheTopResultAtTheCursorOfTheShownPage() {
        val activity = AppHost.launch().get()
        activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem = 2
        val note = AppHost.page(activity, 2)
        note.setText("Hello world")
        // Cursor after "Hello ", at index 6.
        note.setSelection(6)

        activity.findViewById<ImageView>(R.id.btnSpeak)!!.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // Two results; only the first, "big ", is used. Inserted at index 6, it gives "Hello big
        // world".
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("big ", "bag "))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
        AppHost.idle()

        // Only the shown page, index 2, changes.
        assertEquals(listOf("", "", "Hello big world"), notes(activity))
    }

    @Test
    fun emptyCancelledOrMisplacedTextChangesNoNote() {
        val activity = AppHost.launch().get()
        activity.findViewById<ImageView>(R.id.btnSpeak)!!.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val answer = { results: ArrayList<String>? -> Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results) }
        // In order: no results extra, an empty list, an empty string, then a cancelled result that
        // carries text. None may change a note.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer(arrayListOf()))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer(arrayListOf("")))
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, answer(arrayListOf("cancelled")))
        val vm = ViewModelProvider(activity)[MainViewModel::class.java]
        // Indexes -1 and 3 fall outside pages 0 to 2, and null text goes to a valid page. All
        // three must be ignored.
        vm.appendText(-1, "before")
        vm.appendText(3, "after")
        vm.appendText(0, null)
        AppHost.idle()

        assertEquals(listOf("", "", ""), notes(activity))
    }
}
