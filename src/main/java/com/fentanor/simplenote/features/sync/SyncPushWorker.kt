/*
 * Runs as a WorkManager job that pushes the local notes to Drive in the background on the IO
 * dispatcher, but only when the user is signed in and has purchase access.
 */
package com.fentanor.simplenote.features.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fentanor.simplenote.features.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncPushWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        Log.v("asd", "do work")
        withContext(Dispatchers.IO) {
            val driveSync = DriveSync()
            driveSync.initialize(appContext, this)
            if (driveSync.isSignedIn(appContext) && Injector.purchaseMgr.hasAccess()) {
                Log.v("asd", "will push changes")
                val syncManager = SyncManager(driveSync)
                syncManager.pushChanges()
            } else Log.v("asd", "not signed in or not purchased")
        }
        // Success is returned whenever the block completes, even if nothing was pushed, so a
        // missing sign-in or purchase does not cause a retry.
        return Result.success()
    }
}
