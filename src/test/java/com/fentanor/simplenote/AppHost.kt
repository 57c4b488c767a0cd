package com.fentanor.simplenote

import android.os.Looper
import android.widget.EditText
import androidx.startup.InitializationProvider
import com.fentanor.simplenote.features.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part that the tests share: starting the app as the start does, the device's
 * sign-in store, and waiting for work on other threads.
 */
object AppHost {
    val app get() = RuntimeEnvironment.getApplication()

    fun launch(): ActivityController<MainActivity> {
        // As on a device, the app runs in its default process, the one WorkManager schedules in.
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fentanor.simplenote.androidx-startup")
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What the device's sign-in screen stores on success; null signs out. */
    fun signIn(name: String?): GoogleSignInAccount? {
        val store = zbn.zbc(app)
        if (name == null) return null.also { store.zbd() }
        val account = GoogleSignInAccount.zaa(null, null, "$name@example.com", name, null, null, null, 0L, name,
            setOf(Scope(DriveScopes.DRIVE_APPDATA)))
        store.zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        return account
    }

    fun page(activity: MainActivity, position: Int): EditText =
        activity.supportFragmentManager.findFragmentByTag("f$position")!!.requireView().findViewById(R.id.etNote)!!

    fun waitFor(what: String, done: () -> Boolean) {
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }
}
