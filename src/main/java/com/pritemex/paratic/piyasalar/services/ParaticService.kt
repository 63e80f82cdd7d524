/*
 * Refreshes the stored favorite instruments with prices from a JSON market-data endpoint. The
 * instruments kept in FavoriteStore decide which ids are wanted. updateFavoriteInstruments indexes
 * them by id and queues a Volley GET, then waits for it inside a GlobalScope coroutine.
 * parseInstruments then writes each matching entry's price and daily change into those same
 * Instrument objects. The matched instruments are saved back as favorites, and the callback gets
 * true, or false when the request fails.
 */
package com.pritemex.paratic.piyasalar.services

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import com.pritemex.paratic.piyasalar.models.Instrument
import com.pritemex.paratic.piyasalar.util.FavoriteStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ParaticService(context: Context) {
    private val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext)
    private val repository = FavoriteStore(context)

    init {
        // Starts one refresh on construction and ignores its result.
        updateFavoriteInstruments {}
    }

    // Turns a number like "1.234,56" into "1234.56".
    private fun normalizeDecimal(value: String): String {
        return value.replace(".", "").replace(',', '.')
    }

    private fun getStoredInstruments(): Array<Instrument> {
        return repository.getInstruments()
    }

    fun getFavoriteInstruments(): List<Instrument> {
        return repository.getFavoriteInstruments()
    }

    private fun parseInstruments(instrumentArray: JSONArray, validInstrumentById: Map<String, Instrument>): ArrayList<Instrument> {
        val items = ArrayList<Instrument>()
        for (index in 0 until instrumentArray.length()) {
            val item = instrumentArray.getJSONObject(index)
            val instrumentId = item.optString("pageID")
            // Only pageIDs among the stored instruments pass, and the value is the stored object
            // itself, so the assignments below change it in place.
            val instrument = validInstrumentById[instrumentId] ?: continue
            if (instrumentId.isEmpty()) continue

            var last = item.optString("last")
            if (last.isBlank()) {
                val son = item.optString("son")
                last = normalizeDecimal(son)
            }

            // Same fallback for the change: a gunlukyuzde of "-0,45" becomes "-0.45", which parses
            // to -0.45f, so isUp is false.
            var changePercent = item.optString("dailyChangePercentage")
            if (changePercent.isBlank()) {
                val gunlukyuzde = item.optString("gunlukyuzde")
                changePercent = normalizeDecimal(gunlukyuzde)
            }
            // An item whose price or change can't be read is skipped, as if missing from the response.
            instrument.last = last.toDoubleOrNull() ?: continue
            instrument.change = changePercent.toFloatOrNull() ?: continue
            items.add(instrument)
        }
        return items
    }

    fun updateFavoriteInstruments(whenComplete: (Boolean) -> Unit) {
        val instruments = getStoredInstruments()
        // If two stored instruments share an id, the later one wins.
        val validInstrumentById = mutableMapOf<String, Instrument>()
        for (instrument in instruments) {
            validInstrumentById[instrument.id] = instrument
        }
        // The future is both the success and the error listener, so get() below returns the JSON
        // object or throws.
        val future = RequestFuture.newFuture<JSONObject>()
        GlobalScope.launch {
            // The endpoint comes from the markets.api.url system property when it is set.
            requestQueue.add(JsonObjectRequest(
                    Request.Method.GET,
                    System.getProperty("markets.api.url", "https://markets.example/API/app.php?action=piyasa_verileri"),
                    null,
                    future,
                    future
            ))
            val data = try {
                // get() blocks, so it runs on the IO dispatcher, and whenComplete is called on a
                // background thread.
                withContext(Dispatchers.IO) { future.get() }
            } catch (e: Exception) {
                whenComplete(false)
                return@launch
            }
            val all = listOf("dataSpotPariteler", "dataSerbestPiyasa", "dataEmtialar", "dataBorsa", "dataTurkEndeksleri")
                    .map { parseInstruments(data.getJSONArray(it), validInstrumentById) }
                    .flatten()
            val selected = ArrayList<Instrument>()
            // Walks the stored list, so saved favorites keep the stored order and drop instruments
            // the response lacked.
            for (item in instruments) {
                val matchedInstrument = all.firstOrNull { it.id == item.id } ?: continue
                selected.add(matchedInstrument)
            }
            repository.saveFavoriteInstruments(selected)
            whenComplete(true)
        }
    }
}
