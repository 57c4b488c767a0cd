/*
 * Backs up and restores one JSON text through the Drive app data folder of the Google account that
 * is signed in on the device. initialize must run first: it stores the context and coroutine scope
 * that every other member reads, and it registers the sign-in launcher. loginWithGoogle either
 * launches the sign-in screen or, for an account already known, calls loggedInListener at once.
 * The launcher result reaches the same listener through handleSignInResult, and actionType carries
 * the requested action across that round trip. writeContent stores the text in a local file and
 * uploads it in the background, while readContentsSuspend returns the newest uploaded copy.
 */
package com.fentanor.simplenote.features.sync

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.fentanor.simplenote.R
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.model.ActionType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DriveSync {
    /**
     * Set only by initialize. The lazy client, localFile and every Drive or toast call read it, so
     * using them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Stays null when initialize gets a context that is not an AppCompatActivity. In that case a
     * signed-out loginWithGoogle does nothing.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * Remembered across the sign-in activity so the listener learns which action the login was
     * for.
     */
    private var actionType: ActionType = ActionType.Backup
    /**
     * Asks for the email and the drive.appdata scope, which covers the app data folder used by the
     * reads and uploads.
     */
    private val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail().requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
        .build()
    /**
     * Built on first use, which needs context to be set already.
     */
    private val client: GoogleSignInClient by lazy { GoogleSignIn.getClient(context, gso) }
    /**
     * Used both as the local file name in filesDir and as the name of the file created on Drive.
     */
    private val fileName: String = "config.json"
    private lateinit var coroutineScope: CoroutineScope
    /**
     * The default ignores logins, so callers must replace it to react.
     */
    var loggedInListener: (name: String, ActionType) -> Unit = { s, action -> }


    fun getLastSignedInAccount() = GoogleSignIn.getLastSignedInAccount(context)

    /**
     * getResult rethrows a failed sign-in as ApiException, which becomes a short toast. A null
     * display name is passed on as "".
     */
    private fun handleSignInResult(ctx: Context, completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            val personName = account.displayName
            if (personName != null) {
                loggedInListener(personName, actionType)
            } else {
                loggedInListener("", actionType)
            }
        } catch (e: ApiException) {
            Toast.makeText(ctx, "Failed to login $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses the passed ctx rather than the stored one, so it also works before initialize.
     */
    fun isSignedIn(ctx: Context) = GoogleSignIn.getLastSignedInAccount(ctx) != null

    fun loginWithGoogle(action: ActionType) {
        actionType = action
        when {
            (getLastSignedInAccount() == null) -> launcher?.launch(client.signInIntent)
            else -> {
                loggedInListener(getLastSignedInAccount()?.displayName ?: "", action)
            }
        }
    }

    fun initialize(ctx: Context, _coroutineScope: CoroutineScope) {
        coroutineScope = _coroutineScope
        context = ctx

        // AndroidX only accepts this registration before the activity reaches the STARTED state.
        launcher =
            (ctx as? AppCompatActivity)?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val intent = activityResult.data
                    when {
                        intent != null -> {
                            val task =
                                GoogleSignIn.getSignedInAccountFromIntent(intent)
                            handleSignInResult(context, task)

                        }
                        else -> {
                            Toast.makeText(context, "Google Login Error!", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }

    }


    /**
     * FileOutputStream truncates the file, so it holds only the new content. The upload then runs
     * on a coroutine, so this returns before the upload finishes.
     */
    fun writeContent(content: String) {
        // Use try-with-resources to ensure it is closed
        FileOutputStream(localFile).use { outputStream ->
            outputStream.write(content.toByteArray())
        }
        upload()
    }


    /**
     * The system property "drive.root.url", when set, replaces the default Drive endpoint.
     */
    private fun getDrive(credential: GoogleAccountCredential) =
        Drive
            .Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), credential)
            .setRootUrl(System.getProperty("drive.root.url") ?: Drive.DEFAULT_ROOT_URL)
            .setApplicationName(context.getString(R.string.app_name)).build()

    /**
     * Returns "" at once when no account is signed in, because readData keeps its initial value.
     */
    suspend fun readContentsSuspend(): String {
        val credential = GoogleAccountCredential.usingOAuth2(
            context,
            listOf(DriveScopes.DRIVE_APPDATA)
        )
        var readData = ""
        withContext(Dispatchers.IO) {
            if (getLastSignedInAccount() != null) {
                credential.selectedAccount = getLastSignedInAccount()!!.account!!
            } else {
                return@withContext
            }

            val drive: Drive = getDrive(credential)
            try {
                // Listing is limited to the appDataFolder space, newest first, and at most 10 files
                // are fetched.
                val result = drive.files().list().setSpaces(SPACES).setOrderBy("modifiedTime desc")
                    .setPageSize(10).execute()
                Log.v("asd", "files " + result.files[0].toString())
                // Only the newest file is read. If the list is empty, the index throws inside the
                // try and the method returns "".
                drive.files().get(result.files[0].id).executeMediaAsInputStream().use {
                    // Reads the whole body into memory and decodes it as UTF-8.
                    readData = it.readBytes().toString(Charsets.UTF_8)
                }
            } catch (e: Exception) {
                // A failed read also returns "", after a message when the request itself failed.
                if (e is UserRecoverableAuthIOException) {
                    (context as? AppCompatActivity)?.startActivityForResult(e.intent, 100)
                } else if (e is IOException) {
                    withContext(Dispatchers.Main) { showMsg(context.getString(R.string.sync_fail)) }
                }
            }
        }

        return readData
    }


    /**
     * On first access this creates an empty file if none exists, so an upload before any write
     * sends an empty body.
     */
    private val localFile: File by lazy {
        val file = File(context.filesDir, fileName)
        if (!file.exists())
            file.createNewFile()
        file
    }

    /**
     * Each call creates a new Drive file instead of updating one, so the folder can hold several
     * files named config.json. For example, after two uploads there are two files, and
     * readContentsSuspend picks the later one through its modifiedTime ordering.
     */
    private fun upload() {
        val credential = GoogleAccountCredential.usingOAuth2(
            context,
            listOf(
                DriveScopes.DRIVE_APPDATA,
                DriveScopes.DRIVE_FILE
            )
        )

        coroutineScope.launch(Dispatchers.IO) {
            if (getLastSignedInAccount() != null) {
                credential.selectedAccount = getLastSignedInAccount()!!.account!!
            } else {
                return@launch
            }
            val drive: Drive = getDrive(credential)
            try {
                val gFile = com.google.api.services.drive.model.File()
                gFile.name = fileName
                // The parent "appDataFolder" puts the file in the hidden app data space that the
                // listing searches.
                gFile.parents = listOf(SPACES)
                val fCon = FileContent("application/json", localFile)
                val file =
                    drive.files().create(gFile, fCon).setFields("id").execute()
                // Cleared only after create has returned an id.
                Injector.pref.uploadFailedRetryOnStart = false
                showMsg("Sync successful ${file.id}")

            } catch (e: Exception) {


                if (e is UserRecoverableAuthIOException) {
                    (context as? AppCompatActivity)?.startActivityForResult(e.intent, 100)
                    // The consent screen is opened with request code 100.
                }
                // Any failed request, the consent one too, marks the upload as not done so it can
                // be retried on the next start.
                if (e is IOException) Injector.pref.uploadFailedRetryOnStart = true
            }

        }
    }


    /**
     * The email is nullable, so the template shows "null" for a missing name or email.
     */
    private fun getProfile() {
        val acc = getLastSignedInAccount()
        if (acc != null) {
            var personName = acc.displayName
            var personEmail: String? = acc.email

            Toast.makeText(
                context,
                "Logged in as $personName $personEmail",
                Toast.LENGTH_SHORT
            ).show()


        }
    }

    /**
     * The message goes to the log under the "asd" tag and to a short toast.
     */
    private fun showMsg(msg: String) {
        Log.v("asd", msg)
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }


    /**
     * addOnCompleteListener fires on both success and failure, so "Logged out" is shown either
     * way.
     */
    fun logout() {
        client.signOut().addOnCompleteListener {
            showMsg("Logged out")
        }
    }

    companion object {
        /**
         * Serves both as the listing space name and as the parent id of uploaded files.
         */
        private const val SPACES = "appDataFolder"
    }


}
