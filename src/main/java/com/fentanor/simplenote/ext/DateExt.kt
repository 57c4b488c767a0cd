/*
 * Formats a Date with the default locale's medium date style and short time style.
 */
package com.fentanor.simplenote.ext

import java.text.DateFormat
import java.util.Date

fun Date.format(): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(this)
