/*
 * Robolectric tests of the widget's whole path: JSON stored in preferences, the refresh that
 * fetches market data over HTTP, the rows the list service builds, and the intents a row tap
 * starts. Each test gets its own MarketsApiServer on a free loopback port. Its URL reaches the
 * code under test through the markets.api.url system property, which must be set before a refresh
 * starts. Tests seed preferences with commit, which writes synchronously, so the data is in place
 * before rows or a refresh read it.
 */
package com.pritemex.paratic.piyasalar;

import static com.pritemex.paratic.piyasalar.HomeScreen.changeBackground;
import static com.pritemex.paratic.piyasalar.HomeScreen.itemId;
import static com.pritemex.paratic.piyasalar.HomeScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pritemex.paratic.piyasalar.models.Instrument;
import com.pritemex.paratic.piyasalar.util.FavoriteStore;

import java.nio.file.Paths;
import java.util.List;

import markets.MarketsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketsWidgetTest {
    private final HomeScreen home = new HomeScreen();
    /**
     * Same file name as FavoriteStore, and 0 is MODE_PRIVATE, so JSON put here is what the widget
     * code reads.
     */
    private final SharedPreferences prefs = home.app.getSharedPreferences("FlutterSharedPreferences", 0);
    private MarketsApiServer markets;

    @Before
    public void startMarkets() throws Exception {
        // A new server for every test; url() then reports whichever port it bound.
        markets = new MarketsApiServer(Paths.get("stubs/markets/market-data.json"), 0);
        // The property stays set in the JVM after a test, but every @Before sets it again,
        // including after the test that points it at an unknown action.
        System.setProperty("markets.api.url", markets.url("piyasa_verileri"));
    }

    @After
    public void stopMarkets() {
        markets.stop();
    }

    @Test
    public void placedWidgetShowsRefreshButtonAndHidesProgress() {
        int widgetId = home.placeWidget();

        assertEquals(View.VISIBLE, home.visibility(widgetId, R.id.refresh));
        // waitForRefresh polls for exactly INVISIBLE, so hiding the bar with GONE would fail here
        // and would make every refresh wait run the full 10 s.
        assertEquals(View.INVISIBLE, home.visibility(widgetId, R.id.refresh_progress_bar));
    }

    @Test
    public void rowsShowEachFavouriteGreenOnlyAboveZero() {
        // No refresh runs here, so the rows come straight from the stored favoriteInstruments
        // list. USD's change 1.256 must show as %1.26: two decimals with a dot. BRENT's change 0
        // must show as %0.00 on red, so only a change above zero is green.
        prefs.edit().putString("flutter.favoriteInstruments", "["
                + "{\"id\":\"USD\",\"title\":\"USD/TRY\",\"subtitle\":\"Dolar\",\"last\":32.45,\"change\":1.256},"
                + "{\"id\":\"BRENT\",\"title\":\"BRENT\",\"subtitle\":\"Petrol\",\"last\":82.15,\"change\":0}]").commit();

        List<View> rows = home.rows();

        assertEquals(2, rows.size());
        View up = rows.get(0);
        assertEquals("USD/TRY", text(up, R.id.instrument_symbol));
        assertEquals("Dolar", text(up, R.id.instrument_name));
        assertEquals("32.45", text(up, R.id.instrument_last));
        assertEquals("%1.26", text(up, R.id.instrument_change));
        assertEquals(R.drawable.change_bg_green, changeBackground(up));
        // The row's fill-in intent carries the instrument id, which is the same extra tapRow
        // sends.
        assertEquals("USD", itemId(up));
        assertEquals("%0.00", text(rows.get(1), R.id.instrument_change));
        assertEquals(R.drawable.change_bg_red, changeBackground(rows.get(1)));
    }

    @Test
    public void refreshSavesStoredInstrumentsFromMarketsInStoredOrderAndRedraws() throws Exception {
        // Only flutter.instruments is seeded. The refresh must look up each id in the market data
        // and write the matches to favoriteInstruments, replacing the stored placeholder values of
        // 1.
        prefs.edit().putString("flutter.instruments", "["
                + "{\"id\":\"XU100\",\"title\":\"XU100\",\"subtitle\":\"BIST 100\",\"last\":1,\"change\":1},"
                + "{\"id\":\"GONE\",\"title\":\"GONE\",\"subtitle\":\"Delisted\",\"last\":1,\"change\":1},"
                + "{\"id\":\"HALTED\",\"title\":\"HALTED\",\"subtitle\":\"No price\",\"last\":1,\"change\":1},"
                + "{\"id\":\"USD\",\"title\":\"USD/TRY\",\"subtitle\":\"Dolar\",\"last\":1,\"change\":1}]").commit();

        refreshPlacedWidget();

        List<Instrument> saved = new FavoriteStore(home.app).getFavoriteInstruments();
        // GONE and HALTED must be dropped. XU100 and USD must stay in their stored order and carry
        // the last and change values the server returned.
        assertEquals(List.of(new Instrument("XU100", "XU100", "BIST 100", 9876.54, 0.85f),
                new Instrument("USD", "USD/TRY", "Dolar", 32.4512, 0.25f)), saved);
        List<View> rows = home.rows();
        // The rows after the refresh read the saved list: 9876.54 shows unchanged, and the change
        // 0.25 shows as %0.25.
        assertEquals("9876.54", text(rows.get(0), R.id.instrument_last));
        assertEquals("%0.25", text(rows.get(1), R.id.instrument_change));
    }

    @Test
    public void failedRefreshHidesProgressAndKeepsFavourites() throws Exception {
        // The same JSON goes into both keys, and the last assertion compares the stored string
        // itself, so a failed refresh that rewrites favoriteInstruments with any other text fails.
        String favourites = "[{\"id\":\"USD\",\"title\":\"USD/TRY\",\"subtitle\":\"Dolar\",\"last\":30.0,\"change\":0.5}]";
        prefs.edit().putString("flutter.instruments", favourites).putString("flutter.favoriteInstruments", favourites).commit();
        // The server answers this action with 404, which is how the request is made to fail.
        System.setProperty("markets.api.url", markets.url("unknown"));

        // Even on failure, refreshPlacedWidget requires the bar to show and then hide, so the
        // error path must also end the refresh.
        refreshPlacedWidget();

        assertEquals(favourites, prefs.getString("flutter.favoriteInstruments", null));
    }

    @Test
    public void tappingRowSavesItsIdAndOpensAppInNewTask() {
        // No widget is placed; the broadcast alone must store the id and start MainActivity.
        Intent started = home.tapRow("USD");

        assertEquals("USD", prefs.getString("flutter.clickedSymbol", null));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Flags are compared whole, so any flag added beside FLAG_ACTIVITY_NEW_TASK fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        // MainActivity, set up with exactly this intent, must not finish itself at once.
        assertFalse(Robolectric.buildActivity(MainActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void tappingAdvertOpensItsLink() {
        // ADVERT is handled apart from instrument ids: instead of MainActivity, it must start a
        // VIEW intent for the advert's link.
        Intent started = home.tapRow("ADVERT");

        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("ads.example", started.getData().getHost());
    }

    /** The progress bar shows while the refresh runs and is hidden when it ends, whatever its outcome. */
    private void refreshPlacedWidget() throws InterruptedException {
        int widgetId = home.placeWidget();
        home.tapRefresh(widgetId);
        // This holds only if the HTTP reply has not been delivered yet when tapRefresh's looper
        // idle returns, since the reply arrives on the main looper.
        assertEquals(View.VISIBLE, home.visibility(widgetId, R.id.refresh_progress_bar));
        // If the bar is still shown after 10 s, the next assertion fails.
        home.waitForRefresh(widgetId);
        assertEquals(View.INVISIBLE, home.visibility(widgetId, R.id.refresh_progress_bar));
        assertEquals(View.VISIBLE, home.visibility(widgetId, R.id.refresh));
    }
}
