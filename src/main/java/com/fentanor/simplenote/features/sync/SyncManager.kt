/*
 * Stores up to three notes from preferences in one Drive file by joining them with a separator on
 * push and splitting on pull. Restore and backup both require purchase access and a signed-in
 * account. Restore fills only the local slots that are empty. pushChanges also records the sync
 * time, and the background worker calls it directly without a view model.
 */
package com.fentanor.simplenote.features.sync

import android.util.Log
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.features.main.MainViewModel
import com.fentanor.simplenote.model.RestoreType

/**
 * The view model is optional; when it is null, every UI call below is skipped.
 */
class SyncManager(private val driveSync: DriveSync, private val vm: MainViewModel? = null) {
    private val seperator = "||@@||"
    private val pref = Injector.pref
    private val purchaseMgr = Injector.purchaseMgr

    suspend fun restore() {
        if (!purchaseMgr.hasAccess()) return
        if (driveSync.getLastSignedInAccount() == null) return
        vm?.showLoading()
        val hasChanges = pullChanges(RestoreType.None)
        if (hasChanges) vm?.showSyncSuccess()
        // The refresh is posted even when the pull changed nothing.
        vm?.refreshNote?.postValue(true)
        vm?.hideLoading()
    }

    fun backup() {
        if (!purchaseMgr.hasAccess()) return
        if (driveSync.getLastSignedInAccount() == null) return
        pushChanges()
        vm?.showSyncSuccess()
    }

    fun pushChanges() {
        val note1 = pref.readNoteData(0) ?: ""
        val note2 = pref.readNoteData(1) ?: ""
        val note3 = pref.readNoteData(2) ?: ""
        // Slots are always written in order 0, 1, 2, with missing notes as empty strings, so a
        // pull can find each note by its index after splitting.
        val joinedText = note1 + seperator + note2 + seperator + note3
        driveSync.writeContent(joinedText)
        pref.lastSync = System.currentTimeMillis()
        Log.v("asd", "pushed changes")
    }

    private suspend fun pullChanges(restoreType: RestoreType): Boolean {
        val contents = driveSync.readContentsSuspend()

        var hasChanges = false
        if (contents.isNotEmpty()) {
            val notes = contents.split(seperator)
            // A remote piece is copied only when the local slot reads exactly as an empty string
            // and the piece itself is not empty, so local text is never overwritten. For example,
            // if slot 0 has text and the file holds "a||@@||b||@@||", only slot 1 gets "b".
            if (notes.isNotEmpty() && pref.readNoteData(0) == "" && notes[0].isNotEmpty()) {
                pref.writeNoteData(0, notes[0])
                hasChanges = true
            } else hasChanges = false
            if (notes.size > 1 && pref.readNoteData(1) == "" && notes[1].isNotEmpty()) {
                pref.writeNoteData(1, notes[1])
                hasChanges = true
            }
            if (notes.size > 2 && pref.readNoteData(2) == "" && notes[2].isNotEmpty()) {
                pref.writeNoteData(2, notes[2])
                hasChanges = true
            }

            if (pref.readNoteData(0)?.isNotEmpty() == true && notes[0].isNotEmpty()) {
                val type = RestoreType.None
            } else if (pref.readNoteData(1)?.isNotEmpty() == true && notes[1].isNotEmpty()) {
                val type = RestoreType.None
            } else if (pref.readNoteData(2)?.isNotEmpty() == true && notes[2].isNotEmpty()) {
                val type = RestoreType.None
            }
        }
        return hasChanges
    }
}
