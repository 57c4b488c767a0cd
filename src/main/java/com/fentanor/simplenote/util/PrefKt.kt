/*
 * Holds a file-private copy of the "pos" key, the same key that Pref.position uses.
 */
package com.fentanor.simplenote.util

private const val POSITION = "pos"
