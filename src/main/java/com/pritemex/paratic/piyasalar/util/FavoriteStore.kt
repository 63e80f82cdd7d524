/*
 * Keeps lists of Instrument as JSON strings in one SharedPreferences file and uses Gson to turn
 * them into arrays and back. One list key is only read here. The other is written and read back. A
 * third key holds a single id string. Every write goes through apply, so the in-memory value
 * changes at once and the write to disk happens later.
 */
package com.pritemex.paratic.piyasalar.util

import android.content.Context
import com.google.gson.Gson
import com.pritemex.paratic.piyasalar.models.Instrument

/**
 * The instruments kept in the file that the app's shared_preferences plugin writes, under its "flutter."
 * key prefix, as JSON arrays of Instrument.
 */
class FavoriteStore(context: Context) {
    private val preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    private val gson = Gson()

    // The instruments the user picked in the app.
    fun getInstruments(): Array<Instrument> = read(INSTRUMENTS)

    // The last refreshed list, which the widget's rows show.
    fun getFavoriteInstruments(): List<Instrument> = read(FAVORITE_INSTRUMENTS).toList()

    fun saveFavoriteInstruments(instruments: List<Instrument>) {
        preferences.edit().putString(FAVORITE_INSTRUMENTS, gson.toJson(instruments)).apply()
    }

    // The id of the tapped row, for the app to open.
    fun saveClickedSymbol(id: String?) {
        // A null id is passed to putString unchanged, and SharedPreferences treats a null value as
        // removing the key.
        preferences.edit().putString(CLICKED_SYMBOL, id).apply()
    }

    /**
     * A missing key reads as the JSON text [] and so gives an empty array, never a null array.
     */
    private fun read(key: String): Array<Instrument> =
            gson.fromJson(preferences.getString(key, null) ?: "[]", Array<Instrument>::class.java)

    private companion object {
        const val INSTRUMENTS = "flutter.instruments"
        const val FAVORITE_INSTRUMENTS = "flutter.favoriteInstruments"
        const val CLICKED_SYMBOL = "flutter.clickedSymbol"
    }
}
