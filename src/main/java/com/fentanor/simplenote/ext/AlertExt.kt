/*
 * Two ways to show a one-message AlertDialog: from an Activity with a chosen positive button and
 * an optional negative one, or from any Context with a fixed OK button, a cancel switch and a
 * dismiss callback.
 */
package com.fentanor.simplenote.ext

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.fentanor.simplenote.R

fun Activity.showAlert(
    message: String,
    @StringRes positiveButton: Int = R.string.text_ok,
    onPositive: () -> Unit = {},
    @StringRes negativeButton: Int? = null,
) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(positiveButton) { _, _ -> onPositive() }
        .apply { negativeButton?.let { setNegativeButton(it, null) } }
        .show()
}

/**
 * onDismiss runs however the alert goes away: its button, back, or a tap outside when cancelable.
 */
fun showAlert(context: Context, message: String, cancelable: Boolean = true, onDismiss: () -> Unit = {}) {
    AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(R.string.text_ok, null)
        .setOnDismissListener { onDismiss() }
        .show()
}
