/*
 * Tests that leaving the notes screen queues a SyncPushWorker run. A run uploads only when the
 * user is signed in and premium. The runs are tracked through WorkManager by the worker's
 * class-name tag until they finish.
 */
package com.fentanor.simplenote.features.sync

import androidx.work.WorkManager
import com.fentanor.simplenote.AppHost
import com.fentanor.simplenote.features.Injector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.DriveStandIn
import stubs.ShadowGoogleAuthUtil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleAuthUtil::class])
class SyncPushWorkerTest {
    @Test
    fun leavingAfterAChangePushesOnlyWhenSignedInAndPremium() = DriveStandIn().use { drive ->
        System.setProperty("drive.root.url", drive.rootUrl)
        AppHost.signIn("Ann")
        // True once exactly runs runs exist and all of them are finished, whatever their outcome.
        val finished = { runs: Int ->
            val work = WorkManager.getInstance(AppHost.app).getWorkInfosByTag(SyncPushWorker::class.java.name).get()
            work.size == runs && work.all { it.state.isFinished }
        }
        val notes = AppHost.launch()
        AppHost.page(notes.get(), 0).setText("changed")
        notes.pause().stop().destroy()
        // Signed in but not premium: the run finishes with nothing uploaded.
        AppHost.waitFor("the push without premium") { finished(1) }
        assertEquals(0, drive.files.size)

        val purchase = AppHost.launch()
        Injector.pref.isPremium = true
        // Leaving again, after premium is set and without a new edit, must add a second run that
        // uploads the stored "changed" note. The other two notes stay empty.
        purchase.pause().stop().destroy()
        AppHost.waitFor("the push with premium") { finished(2) && drive.files.isNotEmpty() }
        assertEquals(listOf("changed||@@||||@@||"), drive.files.map { String(it.bytes) })
    }
}
