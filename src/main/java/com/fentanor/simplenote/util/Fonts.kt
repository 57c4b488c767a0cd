/*
 * Loads three bundled typefaces from assets and picks the current typeface and size by indexes
 * stored in Pref. init must run before currentTypeface, because typefaces is lateinit.
 */
package com.fentanor.simplenote.util

import android.content.Context
import android.graphics.Typeface
import com.fentanor.simplenote.features.Injector

object Fonts {
    lateinit var typefaces: List<Typeface>
    private val fonts = listOf("fonts/roboto.ttf", "fonts/open_sans.ttf", "fonts/ubuntu.ttf")
    private val fontSizes = listOf(15, 19, 23, 27)
    val fontNames = listOf("Roboto", "Open Sans", "Ubuntu")

    fun init(ctx: Context) {
        typefaces = fonts.map { Typeface.createFromAsset(ctx.assets, it) }
    }

    fun currentTypeface(): Typeface = typefaces[Injector.pref.font]

    /**
     * Index 0..3 maps to 15, 19, 23 or 27; Pref's default of 1 gives 19, and any other index
     * throws.
     */
    fun currentFontSize(): Int = fontSizes[Injector.pref.fontSize]
}
