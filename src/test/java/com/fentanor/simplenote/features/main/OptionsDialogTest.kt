/*
 * Tests the options sheet. Font and size choices must be highlighted, applied to every page and
 * kept across restarts. The sheet must show the sign-in, premium and last-sync states, and logout
 * must behave according to premium. The sheet is the fragment tagged "options", opened from the
 * options button.
 */
package com.fentanor.simplenote.features.main

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.fentanor.simplenote.AppHost
import com.fentanor.simplenote.R
import com.fentanor.simplenote.ext.format
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.util.Fonts
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OptionsDialogTest {
    /**
     * Clicks the options button and idles so the fragment is attached before its view is read.
     */
    private fun openOptions(activity: MainActivity): View {
        activity.findViewById<ImageView>(R.id.btnOptions)!!.performClick()
        AppHost.idle()
        return (activity.supportFragmentManager.findFragmentByTag("options") as OptionsDialog).requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /**
     * A button counts as highlighted when its text uses the contrast color. The assert makes sure
     * its rounded primary background agrees, so half-styled buttons fail.
     */
    private fun highlighted(sheet: View, ids: List<Int>) = ids.map {
        val button = sheet.findViewById<TextView>(it)!!
        val contrast = button.currentTextColor == ContextCompat.getColor(AppHost.app, R.color.textColorContrast)
        val background = shadowOf(button.background).createdFromResId == R.drawable.shape_rounded_primary
        assertEquals(contrast, background)
        contrast
    }

    @Test
    fun theChosenFontAndSizeAreHighlightedDrawnOnEveryPageAndKept() {
        val styles = listOf(R.id.tvFontStyle1, R.id.tvFontStyle2, R.id.tvFontStyle3)
        val sizes = listOf(R.id.tvFontSize1, R.id.tvFontSize2, R.id.tvFontSize3, R.id.tvFontSize4)
        val controller = AppHost.launch()
        val sheet = openOptions(controller.get())
        sheet.findViewById<View>(R.id.tvFontStyle3)!!.performClick()
        sheet.findViewById<View>(R.id.tvFontSize4)!!.performClick()
        AppHost.idle()

        // Choices are stored 0-based: the third style gives 2, the fourth size gives 3.
        assertEquals(2 to 3, Injector.pref.font to Injector.pref.fontSize)
        assertEquals(listOf(false, false, true), highlighted(sheet, styles))
        assertEquals(listOf(false, false, false, true), highlighted(sheet, sizes))
        (0..2).map { AppHost.page(controller.get(), it) }.forEach {
            assertEquals(Fonts.typefaces[2], it.typeface)
            // textSize reports pixels, so 27f holds for the test device's default display metrics.
            assertEquals(27f, it.textSize)
        }

        // After a restart, the stored choice must drive both the sheet's highlight and the page
        // typeface.
        controller.pause().stop().destroy()
        val again = AppHost.launch().get()
        assertEquals(listOf(false, false, true), highlighted(openOptions(again), styles))
        assertEquals(Fonts.typefaces[2], AppHost.page(again, 0).typeface)
    }

    @Test
    fun theSheetShowsSyncAndAccountStateAndLogsOut() {
        // null clears any stored account, so the app starts signed out.
        AppHost.signIn(null)
        var sheet = openOptions(AppHost.launch().get())
        assertEquals("Last sync: -", sheet.text(R.id.tvLastSync))
        // Signed out: the account row and the auto-sync row are hidden, and the backup button is
        // shown.
        assertEquals(listOf(false, false, true), listOf(R.id.llAccount, R.id.llAutoSyncEnabled, R.id.btn_backup).map { sheet.shown(it) })

        // Without premium, logout signs out at once.
        AppHost.signIn("Ann")
        // Relaunched so the new sheet reads the account just stored.
        sheet = openOptions(AppHost.launch().get())
        assertEquals("Signed in as Ann", sheet.text(R.id.tvAccount))
        sheet.findViewById<View>(R.id.tvLogout)!!.performClick()
        assertEquals(false, sheet.shown(R.id.llAccount))

        // With premium, logout asks first; cancel keeps the account.
        Injector.pref.isPremium = true
        // A fixed epoch-millisecond value; the expected text formats it the same way the sheet
        // should.
        Injector.pref.lastSync = 1_700_000_000_000
        AppHost.signIn("Ann")
        val activity = AppHost.launch().get()
        sheet = openOptions(activity)
        assertEquals("Last sync: ${Date(1_700_000_000_000).format()}", sheet.text(R.id.tvLastSync))
        // Signed in with premium, the visibility flips: account and auto-sync are shown, backup is
        // hidden.
        assertEquals(listOf(true, true, false), listOf(R.id.llAccount, R.id.llAutoSyncEnabled, R.id.btn_backup).map { sheet.shown(it) })
        sheet.findViewById<View>(R.id.tvLogout)!!.performClick()
        AppHost.idle()
        var alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.logout), alert.getButton(Dialog.BUTTON_POSITIVE).text)
        alert.getButton(Dialog.BUTTON_NEGATIVE).performClick()
        // Cancelling the confirmation leaves the stored account in place.
        assertNotNull(activity.driveSync.getLastSignedInAccount())

        sheet.findViewById<View>(R.id.tvLogout)!!.performClick()
        AppHost.idle()
        alert = ShadowDialog.getLatestDialog() as AlertDialog
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        // Confirming signs out and hides the account row in the sheet that is already open.
        assertNull(activity.driveSync.getLastSignedInAccount())
        assertEquals(false, sheet.shown(R.id.llAccount))
    }
}
