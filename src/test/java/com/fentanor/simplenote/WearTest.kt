/*
 * Tests the phone-to-watch data link. A shadow of PutDataMapRequest records every request built
 * while still letting the real library build it. The first test edits a page and reads the
 * recorded request's path and fields. The second test feeds DataLayerListenerService hand-built
 * events, then checks which of them are broadcast and which become the first note.
 */
package com.fentanor.simplenote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fentanor.simplenote.features.Injector
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Registering SentRequests here makes every asPutDataRequest call in these tests pass through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WearTest.SentRequests::class])
class WearTest {
    /** Notes each data request that the app builds, then hands it on to the real wearable library. */
    @Implements(PutDataMapRequest::class)
    class SentRequests {
        @RealObject
        lateinit var real: PutDataMapRequest

        /**
         * directlyOn runs the real method, so the app gets a normal request, and only the returned
         * object is recorded.
         */
        @Implementation
        fun asPutDataRequest(): PutDataRequest =
            Shadow.directlyOn<PutDataRequest, PutDataMapRequest>(real, PutDataMapRequest::class.java, "asPutDataRequest")
                .also { sent += it }

        companion object {
            /**
             * Shared by all tests and never cleared, and event() adds to it too, so readers should
             * look only at the newest entry.
             */
            val sent = mutableListOf<PutDataRequest>()
        }
    }

    /**
     * Builds a read-only DataEvent: the payload is a real data map with the text under the app's
     * key, and the uri's path equals the given path.
     */
    private fun event(type: Int, path: String, text: String): DataEvent {
        val data = PutDataMapRequest.create(path).apply { dataMap.putString("com.fentanor.simplenote.key", text) }
            .asPutDataRequest().data
        val item = object : DataItem {
            override fun getUri(): Uri = Uri.parse("wear://watch$path")
            override fun getData() = data
            // Any write to the item fails loudly rather than changing the event's data.
            override fun setData(data: ByteArray?) = throw UnsupportedOperationException()
            override fun getAssets() = emptyMap<String, DataItemAsset>()
            override fun freeze() = this
            override fun isDataValid() = true
        }
        return object : DataEvent {
            override fun getType() = type
            override fun getDataItem() = item
            override fun freeze() = this
            override fun isDataValid() = true
        }
    }

    @Test
    fun everyEditIsPutAtTheNotePathAndTheAppCarriesOnWithoutAWatch() {
        val activity = AppHost.launch().get()
        AppHost.page(activity, 1).setText("to the watch")
        AppHost.idle()

        // The edit on page 1 should be the newest request built, since nothing else builds one
        // after it here.
        val request = SentRequests.sent.last()
        val map = DataMap.fromByteArray(request.data!!)
        assertEquals("/simplenote", request.uri.path)
        assertEquals("to the watch", map.getString("com.fentanor.simplenote.key"))
        // The map carries a positive time field as well as the text.
        assertEquals(true, map.getLong("time") > 0)
        // No watch is connected here; the activity must keep running after the send.
        assertFalse(activity.isFinishing)
        // The same edit is still saved locally for page 1.
        assertEquals("to the watch", Injector.pref.readNoteData(1))
    }

    @Test
    fun aChangedItemAtExactlyTheNotePathBecomesTheFirstNoteAndIsBroadcast() {
        val received = mutableListOf<String?>()
        // Registered before the service runs, so every broadcast it sends is collected.
        LocalBroadcastManager.getInstance(AppHost.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.getStringExtra("text")
            }
        }, IntentFilter(DataLayerListenerService.WEAR_RESULT))
        val service = Robolectric.buildService(DataLayerListenerService::class.java).create().get()
        // Neither event here qualifies: one is changed but sits below the path, the other is at
        // the path but deleted. Neither may reach the receiver or the notes.
        service.onDataChanged(HostDataEvents(listOf(
            event(DataEvent.TYPE_CHANGED, "/simplenote/x", "below the path"),
            event(DataEvent.TYPE_DELETED, "/simplenote", "deleted"),
        )))
        service.onDataChanged(HostDataEvents(listOf(event(DataEvent.TYPE_CHANGED, "/simplenote", "from the watch"))))
        AppHost.idle()

        // Exactly one broadcast, carrying only the qualifying text.
        assertEquals(listOf("from the watch"), received)
        // A fresh launch must show the watch's text on page 0.
        assertEquals("from the watch", AppHost.page(AppHost.launch().get(), 0).text.toString())
    }
}
