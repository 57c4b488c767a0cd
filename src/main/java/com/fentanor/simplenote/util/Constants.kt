/*
 * Groups shared constants: the premium product id, millisecond lengths of a day and a 31-day
 * month, and the privacy page.
 */
package com.fentanor.simplenote.util

object Constants {
    const val SKU_PREMIUM = "com.fentanor.simplenote.inapp.premium"

    const val ONE_DAY = 24 * 60 * 60 * 1000L
    const val ONE_MONTH = 31 * 24 * 60 * 60 * 1000L

    const val PRIVACY_URL = "https://privacy.example/simple_note_privacy_policy.html"
}
