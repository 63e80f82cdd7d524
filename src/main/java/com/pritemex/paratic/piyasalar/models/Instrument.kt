/*
 * Holds one market instrument's identity, latest price and daily percentage change.
 */
package com.pritemex.paratic.piyasalar.models

import androidx.annotation.Keep

@Keep
data class Instrument(val id: String, val title: String, val subtitle: String, var last: Double, var change: Float) {
    val isUp get() = change > 0
}
