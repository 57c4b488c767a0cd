/*
 * Hosts three swipeable note pages in a ViewPager2 and wires Drive sign-in, sync, speech input and
 * wearable messaging around one shared MainViewModel. onCreate builds DriveSync and a SyncManager
 * over the view model, then turns sign-in callbacks into a backup or restore on the view model's
 * coroutine scope. Page changes move the dot indicator and save the page index in pref, so the
 * pager reopens on that page. Speech results go to the view model for the page on screen, and a
 * result for the purchase request code starts a restore.
 */
package com.fentanor.simplenote.features.main

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.fentanor.simplenote.R
import com.fentanor.simplenote.databinding.ActivityMainBinding
import com.fentanor.simplenote.ext.show
import com.fentanor.simplenote.ext.showAlert
import com.fentanor.simplenote.features.Injector
import com.fentanor.simplenote.features.sync.DriveSync
import com.fentanor.simplenote.features.sync.SyncManager
import com.fentanor.simplenote.model.ActionType
import com.fentanor.simplenote.util.Fonts
import java.util.Date
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    companion object {
        const val REQ_CODE_PURCHASE = 1001
        /**
         * onActivityResult tells results apart only by request code, so this must stay different
         * from REQ_CODE_PURCHASE.
         */
        private const val SPEECH_REQUEST_CODE = 0
        private const val WEAR_DATA_PATH = "/simplenote"
        private const val WEAR_DATA_KEY = "com.fentanor.simplenote.key"
    }

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val pref by lazy { Injector.pref }
    private val wearableClient: DataClient by lazy { Wearable.getDataClient(this) }
    private val vm: MainViewModel by viewModels()

    internal lateinit var syncManager: SyncManager
    lateinit var driveSync: DriveSync

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fonts.init(this)
        Injector.init(this)
        driveSync = DriveSync()
        // DriveSync runs its work on the view model's scope, so that work is cancelled only when
        // the view model is cleared, not when this activity is recreated.
        driveSync.initialize(this, vm.viewModelScope)
        syncManager = SyncManager(driveSync, vm)
        // The account is posted on every sign-in, but only Backup or Restore actions start a sync;
        // any other ActionType stops after the post.
        driveSync.loggedInListener = { account, action ->
            vm.loginSuccessfulLive.postValue(account)
            vm.viewModelScope.launch {
                when (action) {
                    ActionType.Backup -> syncManager.backup()
                    ActionType.Restore -> syncManager.restore()
                    else -> {}
                }
            }
        }
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val adapter = NoteFragmentAdapter(this)
        // Keeps neighbouring note fragments alive, so typed text and observers are not torn down
        // while swiping.
        binding.pager.offscreenPageLimit = 3
        binding.pager.adapter = adapter

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateDots(position)
                pref.position = position
            }
        })
        // The callback is registered first, so jumping to the saved page without animation still
        // updates the dots and the saved position.
        binding.pager.setCurrentItem(pref.position, false)
        binding.btnSpeak.setOnClickListener {
            displaySpeechRecognizer()
        }
        binding.btnOptions.setOnClickListener {
            OptionsDialog().show(supportFragmentManager, "options")
        }

        vm.syncSuccessLive.observe(this) {
            showAlert(getString(R.string.sync_success))
        }

        vm.loadingLive.observe(this) {
            binding.rlLoading.show(it)
        }

        // A failed earlier upload only shows a toast unless the user is signed in and has purchase
        // access; in that case the changes are pushed again.
        if (pref.uploadFailedRetryOnStart) {
            Toast.makeText(this, R.string.sync_fail, Toast.LENGTH_SHORT).show()
            if (driveSync.isSignedIn(this) && Injector.purchaseMgr.hasAccess()) {
                SyncManager(driveSync, vm).pushChanges()
            }
        }
    }

    /**
     * Clears all three dots, then fills the one at position; a position above 2 throws
     * IndexOutOfBoundsException.
     */
    private fun updateDots(position: Int) {
        listOf(binding.ivDot1, binding.ivDot2, binding.ivDot3).forEach {
            it.setImageResource(R.drawable.circle_empty)
        }
        listOf(binding.ivDot1, binding.ivDot2, binding.ivDot3)[position]
            .setImageResource(R.drawable.circle_filled)
    }

    override fun onStart() {
        super.onStart()
        vm.onStart()
    }

    override fun onStop() {
        // The view model reads pref before the superclass finishes stopping.
        vm.onStop()
        super.onStop()
    }

    /**
     * The time value changes on every call, so the data layer sees a new item even when text
     * repeats; setUrgent asks for delivery without batching, and the outcome of the task is
     * ignored.
     */
    fun sendDataToWearable(text: String) {
        val request = PutDataMapRequest.create(WEAR_DATA_PATH)
        request.setUrgent()
        request.dataMap.putString(WEAR_DATA_KEY, text)
        request.dataMap.putLong("time", Date().time)
        val data = request.asPutDataRequest()
        val task = wearableClient.putDataItem(data)
        task.addOnSuccessListener { }
            .addOnFailureListener { }
    }

    private fun displaySpeechRecognizer() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
            )
        }
        startActivityForResult(intent, SPEECH_REQUEST_CODE)
    }

    private fun append(text: String?) {
        vm.appendText(binding.pager.currentItem, text)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the first recognition hypothesis is used; missing data gives null, which appendText
        // drops.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            append(data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull())
        } else if (requestCode == REQ_CODE_PURCHASE) {
            vm.viewModelScope.launch {
                syncManager.restore()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
