/*
 * Formats a float with a fixed number of decimals through String.format, so 1.256 with 2 decimals
 * gives 1.26.
 */
package com.pritemex.paratic.piyasalar.util

import java.util.Locale

object Formatter {
    /**
     * The value with exactly that many decimals and a dot as decimal point, whatever the locale.
     */
    @JvmStatic
    fun format(value: Float, decimals: Int): String = String.format(Locale.ROOT, "%.${decimals}f", value)
}
