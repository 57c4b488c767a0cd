/*
 * Holds state shared by MainActivity and the note pages, and decides when the activity stops
 * whether background sync is needed. onStart takes a snapshot of all three notes from pref plus
 * current purchase access. onStop reads them again and calls Injector.triggerWorker only if
 * something changed. Other methods post LiveData values that the screens observe.
 */
package com.fentanor.simplenote.features.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.model.AllNotes
import com.fentanor.simplenote.util.SingleLiveEvent

class MainViewModel : ViewModel() {
    private var lastPurchaseState: Boolean = false
    /**
     * Set only in onStart, so calling onStop first throws UninitializedPropertyAccessException.
     */
    private lateinit var allNotes: AllNotes
    private val pref = Injector.pref

    val appendLive0: SingleLiveEvent<String> = SingleLiveEvent()
    val appendLive1: SingleLiveEvent<String> = SingleLiveEvent()
    val appendLive2: SingleLiveEvent<String> = SingleLiveEvent()
    val refreshNote: MutableLiveData<Boolean> = MutableLiveData()

    fun onStart() {
        allNotes = AllNotes(
            pref.readNoteData(0),
            pref.readNoteData(1),
            pref.readNoteData(2),
        )
        lastPurchaseState = Injector.purchaseMgr.hasAccess()
    }

    fun onStop() {
        val new = AllNotes(pref.readNoteData(0), pref.readNoteData(1), pref.readNoteData(2))
        // Uses AllNotes equality; even with unchanged notes, buying access during the session
        // (false to true) still triggers the worker.
        if ((allNotes == new) && (lastPurchaseState == Injector.purchaseMgr.hasAccess())) {
            // no need to trigger work
            Log.v("asd", "no change")
        } else {
            Log.v("asd", "trigger sync push work")
            Injector.triggerWorker()
        }
    }

    fun appendText(pos: Int, text: String?) {
        // Null or empty text is dropped, and a page index other than 0, 1 or 2 falls through with
        // no event posted.
        if (text.isNullOrEmpty()) {
            return
        }
        when (pos) {
            0 -> {
                appendLive0.postValue(text)
            }
            1 -> {
                appendLive1.postValue(text)
            }
            2 -> {
                appendLive2.postValue(text)
            }
        }
    }

    val syncSuccessLive: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val loginSuccessfulLive: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * A plain MutableLiveData, so a new observer receives the latest loading state at once.
     */
    val loadingLive: MutableLiveData<Boolean> = MutableLiveData()

    fun refreshFonts() {
        refreshNote.postValue(true)
    }

    fun showSyncSuccess() {
        syncSuccessLive.postValue(true)
    }

    /**
     * postValue lets these helpers be called from background threads; the value reaches observers
     * on the main thread.
     */
    fun showLoading() {
        loadingLive.postValue(true)
    }

    fun hideLoading() {
        loadingLive.postValue(false)
    }
}
