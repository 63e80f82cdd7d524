/*
 * Runs one full user path and prints it. It seeds three picked instruments, places the widget and
 * refreshes it against a local MarketsApiServer. It then prints each row as symbol, name, last
 * price, change and colour, taps the first row, and prints which activity started. It asserts
 * nothing, so it fails only on an exception.
 */
package com.pritemex.paratic.piyasalar;

import static com.pritemex.paratic.piyasalar.HomeScreen.changeBackground;
import static com.pritemex.paratic.piyasalar.HomeScreen.itemId;
import static com.pritemex.paratic.piyasalar.HomeScreen.text;

import android.content.Intent;
import android.view.View;

import java.nio.file.Paths;
import java.util.List;

import markets.MarketsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: runs the widget as a user sees it, with Robolectric as the host and the markets stand-in as
 * the API, and prints what the widget shows. Run: mvn -B test -Dtest=WidgetExample
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetExample {
    @Test
    public void run() throws Exception {
        MarketsApiServer markets = new MarketsApiServer(Paths.get("stubs/markets/market-data.json"), 0);
        // Set before the widget is placed, so the refresh reads this server's URL.
        System.setProperty("markets.api.url", markets.url("piyasa_verileri"));
        HomeScreen home = new HomeScreen();
        // What the app's main screen stores when the user picks instruments.
        home.app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.instruments", "["
                + "{\"id\":\"USD\",\"title\":\"USD/TRY\",\"subtitle\":\"Dolar\",\"last\":0,\"change\":0},"
                + "{\"id\":\"BANK\",\"title\":\"BANK\",\"subtitle\":\"Banka\",\"last\":0,\"change\":0},"
                + "{\"id\":\"BRENT\",\"title\":\"BRENT\",\"subtitle\":\"Petrol\",\"last\":0,\"change\":0}]").commit();

        int widgetId = home.placeWidget();
        home.tapRefresh(widgetId);
        home.waitForRefresh(widgetId);

        List<View> rows = home.rows();
        for (View row : rows) {
            // Symbol and name are left-aligned in 8 columns, and last price and change are
            // right-aligned in 10 and 7. Any background other than the green one prints as red.
            System.out.printf("%-8s %-8s %10s %7s %s%n", text(row, R.id.instrument_symbol), text(row, R.id.instrument_name),
                    text(row, R.id.instrument_last), text(row, R.id.instrument_change),
                    changeBackground(row) == R.drawable.change_bg_green ? "green" : "red");
        }
        // This relies on the refresh having produced at least one row; with none, get(0) throws.
        String first = itemId(rows.get(0));
        Intent started = home.tapRow(first);
        System.out.println("tapped " + first + ": started " + started.getComponent().getClassName());
        markets.stop();
    }
}
