/*
 * Tests the purchase screen while no billing is available. It checks the loading state, the
 * unavailable alert, the privacy link, the purchase, restore and close controls, and that each
 * BillingError maps to its alert message.
 */
package com.fentanor.simplenote.iab

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fentanor.simplenote.AppHost
import com.fentanor.simplenote.R
import com.fentanor.simplenote.features.Injector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {
    /**
     * Binds pref before each test, ahead of opening the screen.
     */
    @Before
    fun startTheApp() = Injector.init(AppHost.app)

    private fun open(): PurchaseActivity = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()

    /**
     * null when no dialog has been shown.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun withoutBillingTheScreenSaysSoAndItsLinksAndButtonsAct() {
        val screen = open()
        // The spinner shows before the main looper runs; the unavailable alert appears only after
        // idling.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pbLoading)!!.visibility)
        AppHost.idle()
        val unavailable = latestAlert()!!
        assertEquals(screen.getString(R.string.purchase_not_avail), unavailable.message())

        val again = open()
        again.findViewById<View>(R.id.tvPrivacy)!!.performClick()
        val privacy = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https", privacy.action to privacy.data!!.scheme)
        // Cleared so that any new alert can be told apart from earlier ones.
        ShadowDialog.reset()
        again.findViewById<View>(R.id.llPurchase)!!.performClick()
        AppHost.idle()
        // With billing unavailable, tapping purchase starts nothing and shows no alert.
        assertNull(shadowOf(again).nextStartedActivity)
        assertNull(latestAlert())
        again.findViewById<View>(R.id.tvRestore)!!.performClick()
        // The restore answer arrives later. It is looked for among all shown dialogs, because
        // other alerts may be shown too.
        AppHost.waitFor("the restore answer") { ShadowDialog.getShownDialogs().isNotEmpty() }
        val restore = ShadowDialog.getShownDialogs().map { (it as AlertDialog).message() }
        assertTrue(restore.toString(), again.getString(R.string.restore_failed) in restore)
        again.findViewById<View>(R.id.ivClose)!!.performClick()
        assertTrue(again.isFinishing)

        // The first screen stays open until its unavailable alert is dismissed, then finishes
        // without granting premium.
        assertFalse(screen.isFinishing)
        unavailable.dismiss()
        AppHost.idle()
        assertTrue(screen.isFinishing)
        assertFalse(Injector.pref.isPremium)
    }

    @Test
    fun eachBillingErrorShowsItsAlert() {
        val screen = open()
        // Three different errors share purchase_failed; each error's name labels its assertion on
        // failure.
        val expected = mapOf(
            BillingError.ServiceDisconnected to R.string.purchase_failed,
            BillingError.ServiceNotAvailable to R.string.purchase_not_avail,
            BillingError.PurchaseFailed to R.string.purchase_failed,
            BillingError.QueryProductsFailed to R.string.purchase_failed,
            BillingError.NoRestore to R.string.no_restore,
            BillingError.QueryPurchasesFailed to R.string.restore_failed,
        )
        expected.forEach { (error, message) ->
            screen.purchaseMgr.onError(error)
            assertEquals(error.name, screen.getString(message), latestAlert()!!.message())
        }
    }
}
