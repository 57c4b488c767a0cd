/*
 * Wraps Google Play Billing for a single in-app product and stores premium access in Pref. init
 * builds the client and starts the connection, and new purchase results arrive through its
 * listener. Those results go to handlePurchase, which acknowledges any unacknowledged purchase and
 * then sets the premium flag. The caller reacts through the callback properties for readiness,
 * errors, loading and success. purchase needs productDetails, so queryInAppProducts must succeed
 * first; checkAccess and restore read past purchases instead, and an acknowledgement that failed
 * on a disconnect is retried when setup next finishes OK.
 */
package com.fentanor.simplenote.iab

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.fentanor.simplenote.util.Pref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseMgr(private val pref: Pref) {

    /**
     * Stays null until queryInAppProducts succeeds with a non-empty list; while it is null,
     * purchase does nothing and reports nothing.
     */
    var productDetails: ProductDetails? = null
    var onClientReady: () -> Unit = {}
    var onError: (BillingError) -> Unit = {}
    var onPurchaseSuccess: () -> Unit = {}
    var showLoading: (Boolean) -> Unit = {}

    /**
     * Any method except hasAccess that touches client before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var client: BillingClient
    // Acknowledgement to retry once the billing service is connected again
    private var willAckAfterConnect: AcknowledgePurchaseParams? = null

    fun init(context: Context) {
        client =
            BillingClient.newBuilder(context)
                .setListener { billingResult, purchases ->
                    if (billingResult.isOk() && purchases != null) {
                        // New purchases pass true so that an acknowledgement lost to a disconnect
                        // can be queued in willAckAfterConnect.
                        purchases.forEach { handlePurchase(it, true) }
                    } else if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        onError(BillingError.PurchaseFailed)
                    }
                }
                .enablePendingPurchases()
                .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.isOk()) {
                    onClientReady()
                    // Runs after onClientReady, so an acknowledgement queued during an earlier
                    // connection is retried as soon as setup succeeds.
                    ackLastPurchaseIfNeeded()
                } else {
                    onError(BillingError.ServiceNotAvailable)
                }
            }

            // Nothing reconnects here, so a queued acknowledgement waits until setup finishes
            // again.
            override fun onBillingServiceDisconnected() {}
        })
    }

    suspend fun checkAccess() {
        // No query is made when premium is already stored or pref.expireTime is zero or negative.
        if (hasAccess() || pref.expireTime <= 0)
            return
        val pastPurchases = queryPastPurchases()
        if (pastPurchases.isNotEmpty())
            // Only the first purchase is handled and its result is ignored; query failures stay
            // silent because showError defaults to false.
            handlePurchase(pastPurchases.first())
    }

    suspend fun queryInAppProducts() {
        val productDetailsParams = QueryProductDetailsParams.newBuilder().run {
            setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.fentanor.simplenote.inapp.premium").setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
        }
        val result = withContext(Dispatchers.IO) {
            client.queryProductDetails(productDetailsParams.build())
        }
        if (result.billingResult.isOk())
            // A null or empty list sets productDetails back to null, which disables purchase.
            productDetails = result.productDetailsList?.firstOrNull()
        else
            onError(BillingError.QueryProductsFailed)
    }

    suspend fun restore() {
        val pastPurchases = queryPastPurchases(true)
        if (pastPurchases.isEmpty())
            onError(BillingError.NoRestore)
        else if (!pastPurchases.map { handlePurchase(it) }.contains((true)))
            onError(BillingError.NoRestore)
    }

    private suspend fun queryPastPurchases(
        showError: Boolean = false,
        type: String = BillingClient.ProductType.INAPP
    ) : List<Purchase> {
        val productsParams = QueryPurchasesParams.newBuilder().setProductType(type).build()
        // A non-OK result yields an empty list, so callers cannot tell a failed query from having
        // no purchases.
        val pastPurchases = client.queryPurchasesAsync(productsParams)
        if (pastPurchases.billingResult.isOk()) {
            return pastPurchases.purchasesList
        } else {
            if (showError)
                onError(BillingError.QueryPurchasesFailed)
            return emptyList()
        }
    }

    fun purchase(activity: Activity) {
        productDetails?.let { details ->
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            // This result only says whether the flow started; the purchase outcome arrives later
            // in the listener set in init.
            val billingResult = client.launchBillingFlow(activity, billingFlowParams)
            if (!billingResult.isOk())
                onError(BillingError.PurchaseFailed)
        }
    }

    private fun ackLastPurchaseIfNeeded() {
        willAckAfterConnect?.let {
            showLoading(true)
            // On success the queued params are cleared; on failure they stay queued for the next
            // successful setup.
            client.acknowledgePurchase(it) {
                showLoading(false)
                if (it.isOk()) {
                    setAccess()
                    willAckAfterConnect = null
                }
            }
        }
    }

    private fun handlePurchase(purchase: Purchase, isNewPurchase: Boolean = false) : Boolean {
        var shouldShowPremium = false
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                showLoading(true)
                // The callback runs asynchronously, so setting shouldShowPremium inside it cannot
                // change the value this method has already returned.
                client.acknowledgePurchase(acknowledgePurchaseParams) { ackResult ->
                    showLoading(false)
                    if (ackResult.isOk()) {
                        setAccess()
                        shouldShowPremium = true
                    } else if (isNewPurchase &&
                        ackResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        // There is a single slot, so a second queued acknowledgement replaces the
                        // first.
                        willAckAfterConnect = acknowledgePurchaseParams
                    } else {
                        onError(BillingError.PurchaseFailed)
                    }
                }
            } else {
                setAccess()
                shouldShowPremium = true
            }
        }
        return shouldShowPremium
    }

    private fun setAccess() {
        // The flag is persisted before onPurchaseSuccess, so the callback already sees hasAccess
        // return true.
        pref.isPremium = true
        onPurchaseSuccess()
    }

    fun hasAccess(): Boolean = pref.isPremium
}

fun BillingResult.isOk(): Boolean =
    responseCode == BillingClient.BillingResponseCode.OK
