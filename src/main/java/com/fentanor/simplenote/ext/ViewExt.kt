package com.fentanor.simplenote.ext

import android.view.View
import android.widget.EditText

fun View.show(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.hide() {
    visibility = View.GONE
}

fun show(view: View) = view.show()

// Named apart on the JVM: View.hide() compiles to the same signature.
@JvmName("hideView")
fun hide(view: View) = view.hide()

/**
 * Inserts at the cursor, or at the end when the field has none; the cursor ends after the text.
 */
fun EditText.insertTextAtCursor(text: String) {
    val at = if (selectionStart >= 0) selectionStart else length()
    editableText.insert(at, text)
}
