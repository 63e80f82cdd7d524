package com.pritemex.paratic.piyasalar;

import static com.pritemex.paratic.piyasalar.HomeScreen.changeBackground;
import static com.pritemex.paratic.piyasalar.HomeScreen.itemId;
import static com.pritemex.paratic.piyasalar.HomeScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketsWidgetTest {
    private final HomeScreen home = new HomeScreen();
    private final SharedPreferences prefs = home.app.getSharedPreferences("FlutterSharedPreferences", 0);

    @Test
    public void placedWidgetShowsRefreshButtonAndHidesProgress() {
        int widgetId = home.placeWidget();

        assertEquals(View.VISIBLE, home.visibility(widgetId, R.id.refresh));
        assertEquals(View.INVISIBLE, home.visibility(widgetId, R.id.refresh_progress_bar));
    }

    @Test
    public void rowsShowEachFavouriteGreenOnlyAboveZero() {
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
        assertEquals("USD", itemId(up));
        assertEquals("%0.00", text(rows.get(1), R.id.instrument_change));
        assertEquals(R.drawable.change_bg_red, changeBackground(rows.get(1)));
    }

    @Test
    public void mainActivityStarts() {
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }
}
