/*
 * Process-wide holder: pref and purchaseMgr are built when the object first loads, and init later
 * binds the application context that pref and triggerWorker rely on.
 */
package com.fentanor.simplenote.features

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.fentanor.simplenote.features.sync.SyncPushWorker
import com.fentanor.simplenote.iab.PurchaseMgr
import com.fentanor.simplenote.util.Pref

/**
 * Holds the app-wide Pref and PurchaseMgr; init must run before either is used.
 */
object Injector {
    /**
     * Keeps the application context rather than the caller's, so no activity is held;
     * triggerWorker before init throws because this is unset.
     */
    private lateinit var appContext: Context
    val pref = Pref()
    val purchaseMgr = PurchaseMgr(pref)

    fun init(context: Context) {
        appContext = context.applicationContext
        pref.init(appContext)
    }

    fun triggerWorker() {
        // Each call enqueues a separate, unconstrained SyncPushWorker run.
        WorkManager.getInstance(appContext).enqueue(OneTimeWorkRequestBuilder<SyncPushWorker>().build())
    }
}
