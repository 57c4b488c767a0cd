/*
 * Tests Drive backup and restore from the options sheet and from SyncManager. A drive object
 * serves as the Drive root URL for each test and records the uploaded files. The tests cover the
 * sign-in and purchase flow, upload format and location, restore that fills only empty pages, and
 * retry after a consent request.
 */
package com.fentanor.simplenote.features.sync

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fentanor.simplenote.AppHost
import com.fentanor.simplenote.R
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.features.main.MainActivity
import com.fentanor.simplenote.features.main.MainViewModel
import com.fentanor.simplenote.iab.PurchaseActivity
import com.google.android.gms.common.api.Status
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.DriveStandIn
import stubs.ShadowGoogleAuthUtil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleAuthUtil::class])
class DriveSyncTest {
    private lateinit var drive: DriveStandIn

    @Before
    fun startDrive() {
        drive = DriveStandIn()
        // Set before any activity launches, so every Drive call in the test goes to this drive's
        // rootUrl.
        System.setProperty("drive.root.url", drive.rootUrl)
    }

    @After
    fun stopDrive() = drive.close()

    private fun setNotes(vararg notes: String) {
        // Binds pref to the context first, so notes can be stored before any activity starts.
        Injector.init(AppHost.app)
        notes.forEachIndexed { i, note -> Injector.pref.writeNoteData(i, note) }
    }

    /**
     * Opens the sheet and clicks a control in it, idling after each step so the fragment exists
     * and the click's work runs.
     */
    private fun clickInOptions(activity: MainActivity, id: Int) {
        activity.findViewById<ImageView>(R.id.btnOptions)!!.performClick()
        AppHost.idle()
        activity.supportFragmentManager.findFragmentByTag("options")!!.requireView().findViewById<View>(id)!!.performClick()
        AppHost.idle()
    }

    /**
     * null when no dialog has been shown.
     */
    private fun alertText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Contents of every uploaded file, oldest first.
     */
    private fun uploaded() = drive.files.map { String(it.bytes) }

    @Test
    fun backupSignsInAndWithoutPremiumOpensThePurchaseScreen() {
        AppHost.signIn(null)
        val activity = AppHost.launch().get()
        clickInOptions(activity, R.id.btn_backup)

        // The first request for a result is the sign-in screen; its answer carries the account and
        // a success status under the extra keys used here.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val account = AppHost.signIn("Ann")
        val answer = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, answer)
        AppHost.idle()
        // The view model publishes the signed-in display name.
        assertEquals("Ann", ViewModelProvider(activity)[MainViewModel::class.java].loginSuccessfulLive.value)

        // Without premium, the next request is the purchase screen under REQ_CODE_PURCHASE. The
        // sheet is closed and nothing is uploaded.
        val purchase = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PurchaseActivity::class.java.name, purchase.intent.component!!.className)
        assertEquals(MainActivity.REQ_CODE_PURCHASE, purchase.requestCode)
        assertNull(activity.supportFragmentManager.findFragmentByTag("options"))
        assertEquals(emptyList<String>(), uploaded())
    }

    @Test
    fun backupWithPremiumUploadsTheJoinedNotesToTheAppDataFolder() {
        AppHost.signIn("Ann")
        setNotes("first", "", "third")
        Injector.pref.isPremium = true
        val activity = AppHost.launch().get()
        clickInOptions(activity, R.id.btn_backup)

        AppHost.waitFor("the upload") { drive.files.isNotEmpty() }
        // The three notes are joined with "||@@||"; the empty middle note keeps its empty slot.
        assertEquals(listOf("first||@@||||@@||third"), uploaded())
        // One file, named config.json, whose only parent is appDataFolder.
        assertEquals("config.json" to listOf("appDataFolder"), drive.files[0].name to drive.files[0].parents)
        assertEquals("Sync success", alertText())
        assertTrue(Injector.pref.lastSync > 0)
    }

    @Test
    fun restoreFillsOnlyEmptyPagesFromTheNewestBackup() {
        AppHost.signIn("Ann")
        setNotes("old", "old", "old")
        Injector.pref.isPremium = true
        val activity = AppHost.launch().get()
        val vm = ViewModelProvider(activity)[MainViewModel::class.java]
        val notes = { (0..2).map { AppHost.page(activity, it).text.toString() } }
        val write = { texts: List<String> -> texts.forEachIndexed { i, text -> AppHost.page(activity, i).setText(text) } }
        // Two uploads: first "old" on all pages, then "new", "", "". The second is the newest
        // backup.
        SyncManager(activity.driveSync).pushChanges()
        AppHost.waitFor("the first upload") { drive.files.size == 1 }
        write(listOf("new", "", ""))
        SyncManager(activity.driveSync).pushChanges()
        AppHost.waitFor("the second upload") { drive.files.size == 2 }

        // Restore fills page 0 with "new" from the newest backup. Page 1 keeps "local" because it
        // is not empty. Page 2 stays empty because the backup's page 2 is also empty.
        write(listOf("", "local", ""))
        clickInOptions(activity, R.id.btnRestore)
        AppHost.waitFor("the restore") { notes()[0].isNotEmpty() }
        assertEquals(listOf("new", "local", ""), notes())
        assertEquals("Sync success", alertText())

        // The purchase screen's return restores too; with nothing empty left to fill, nothing shows.
        ShadowDialog.reset()
        // Set true so the wait below can see the restore finish when it drops to false.
        vm.loadingLive.value = true
        // Even a cancelled purchase result starts a restore.
        shadowOf(activity).callOnActivityResult(MainActivity.REQ_CODE_PURCHASE, Activity.RESULT_CANCELED, null)
        AppHost.waitFor("the second restore") { vm.loadingLive.value == false }
        assertNull(alertText())

        // Without premium nothing is read.
        Injector.pref.isPremium = false
        write(listOf("", "", ""))
        // restore is a suspend function; runBlocking lets it run to completion here.
        runBlocking { SyncManager(activity.driveSync, vm).restore() }
        AppHost.idle()
        assertEquals(listOf("", "", ""), notes())
    }

    @Test
    fun anUploadThatNeedsConsentIsRetriedAtTheNextStartUntilItSucceeds() {
        AppHost.signIn("Ann")
        setNotes("retry me")
        Injector.pref.isPremium = true
        // Makes the auth call require consent, so the first upload cannot finish.
        ShadowGoogleAuthUtil.consentNeeded = true
        val controller = AppHost.launch()
        SyncManager(controller.get().driveSync).pushChanges()
        AppHost.waitFor("the consent request") { Injector.pref.uploadFailedRetryOnStart }
        val consent = shadowOf(controller.get()).nextStartedActivityForResult
        // The consent screen is started with the action and request code given by
        // ShadowGoogleAuthUtil.
        assertEquals("stubs.auth.CONSENT" to 100, consent.intent.action to consent.requestCode)
        controller.pause().stop().destroy()

        ShadowGoogleAuthUtil.consentNeeded = false
        // With consent no longer needed, the next launch shows "Sync failed" and retries the
        // upload. The flag is cleared only after the file arrives.
        AppHost.launch().pause().stop().destroy()
        assertEquals("Sync failed", ShadowToast.getTextOfLatestToast())
        AppHost.waitFor("the retried upload") { drive.files.isNotEmpty() && !Injector.pref.uploadFailedRetryOnStart }
        // Only the first note was set; the other two stay as empty slots.
        assertEquals(listOf("retry me||@@||||@@||"), uploaded())

        ShadowToast.reset()
        AppHost.launch()
        // Once the retry has succeeded, a later launch neither retries nor shows a toast.
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
