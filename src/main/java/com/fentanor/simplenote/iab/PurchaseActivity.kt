/*
 * Shows a one-time in-app product and lets the user buy or restore it, reacting to the purchase
 * manager through callbacks. The callbacks are assigned first and init is called after, so
 * readiness, errors, loading state and success each already have a handler. When the client
 * reports ready, products are queried in the view model's scope and the stored product details
 * drive updateUi. Errors become alerts; an unavailable service or a completed purchase closes the
 * screen once its alert is dismissed.
 */
package com.fentanor.simplenote.iab

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.fentanor.simplenote.R
import com.fentanor.simplenote.databinding.ActivityPurchaseBinding
import com.fentanor.simplenote.ext.hide
import com.fentanor.simplenote.ext.show
import com.fentanor.simplenote.ext.showAlert
import com.fentanor.simplenote.features.Injector
import kotlinx.coroutines.launch

class PurchaseActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPurchaseBinding

    /**
     * Public field; all the callbacks below are set on this one object.
     */
    val purchaseMgr = Injector.purchaseMgr
    private val vm: PurchaseVm by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        // The query runs in the view model's scope so it outlives configuration changes; nothing
        // is shown if productDetails stays null afterwards.
        purchaseMgr.onClientReady = {
            vm.viewModelScope.launch {
                purchaseMgr.queryInAppProducts()
                purchaseMgr.productDetails?.let {
                    updateUi(it)
                }
            }
        }
        purchaseMgr.onError = { err ->
            showError(err)
        }
        // Spinner and content are toggled as opposites, inside runOnUiThread so the view changes
        // happen on the main thread whichever thread calls it.
        purchaseMgr.showLoading = { loading ->
            runOnUiThread {
                if (loading) {
                    show(binding.pbLoading)
                    hide(binding.llContainer)
                } else {
                    hide(binding.pbLoading)
                    show(binding.llContainer)
                }
            }
        }
        purchaseMgr.onPurchaseSuccess = {
            runOnUiThread {
                val msg = getString(R.string.purchase_success)
                // Not cancelable, so the user must dismiss it, and dismissing closes the activity.
                showAlert(this, message = msg, cancelable = false, onDismiss = {
                    finish()
                })
            }
        }

        // Called after every callback is set, so any event init reports already has a handler.
        purchaseMgr.init(this)

        // The spinner stays until updateUi or showLoading(false) swaps it for the content.
        show(binding.pbLoading)

        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.llPurchase.setOnClickListener {
            purchaseMgr.purchase(this)
        }
        binding.tvRestore.setOnClickListener {
            vm.viewModelScope.launch {
                purchaseMgr.restore()
            }
        }
        binding.tvPrivacy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://notes.example/privacy_policy.html")
                )
            )
        }
    }

    fun updateUi(productDetail: ProductDetails) {
        hide(binding.pbLoading)
        show(binding.llContainer)

        binding.tvIapTitle.text = productDetail.name
        binding.tvIapPrice.text = productDetail.oneTimePurchaseOfferDetails?.formattedPrice
        // Users who already have access see the purchaser panel in place of the buy controls.
        if (purchaseMgr.hasAccess()) {
            show(binding.llPurchaser)
            hide(binding.llContainer)
        }
    }

    private fun showError(err: BillingError) {
        val msg = when(err) {
            BillingError.ServiceDisconnected -> getString(R.string.purchase_failed)

            // Returns early so only this alert shows, and it finishes the activity on dismiss
            // instead of falling through to the generic alert below.
            BillingError.ServiceNotAvailable -> {
                getString(R.string.purchase_not_avail).apply {
                    showAlert(this@PurchaseActivity, message = this, onDismiss = {
                        finish()
                    })
                }
                return@showError
            }

            BillingError.PurchaseFailed -> getString(R.string.purchase_failed)
            BillingError.QueryProductsFailed -> getString(R.string.purchase_failed)

            BillingError.NoRestore -> getString(R.string.no_restore)

            BillingError.QueryPurchasesFailed -> getString(R.string.restore_failed)
        }
        // Every other case ends here with a plain alert that leaves the screen open.
        showAlert(this, message = msg)
    }
}
