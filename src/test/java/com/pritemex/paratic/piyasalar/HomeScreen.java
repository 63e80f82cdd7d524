/*
 * Drives the widget inside Robolectric as a launcher would, so tests can act on it and read what
 * it shows. placeWidget returns the id that visibility, tapRefresh and waitForRefresh then need.
 * rows and tapRow need no placed widget: rows builds the list straight from MarketsWidgetService,
 * and tapRow broadcasts to MarketsWidgetProvider by class. After each action, idle runs the main
 * looper's queue, so posted callbacks and broadcasts have run before the caller checks results.
 */
package com.pritemex.paratic.piyasalar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's part, for the tests and the example: places the widget, passes on taps, shows its rows. */
final class HomeScreen {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * createWidget and getViewFor both go through this shadow, and getViewFor gives the view built
     * from the widget's current RemoteViews.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    int placeWidget() {
        // The shadow instantiates the provider and runs its onUpdate for the new id, so the
        // returned id already has views to inspect.
        return widgets.createWidget(MarketsWidgetProvider.class, R.layout.markets_widget);
    }

    int visibility(int widgetId, int viewId) {
        return widgets.getViewFor(widgetId).findViewById(viewId).getVisibility();
    }

    /** Taps the refresh button; the progress bar shows until the refresh ends. */
    void tapRefresh(int widgetId) {
        widgets.getViewFor(widgetId).findViewById(R.id.refresh).performClick();
        idle();
    }

    /** Waits up to 10 s for the progress bar to hide; Volley delivers on the main looper, so that is idled meanwhile. */
    void waitForRefresh(int widgetId) throws InterruptedException {
        // The bound of 1000 sleeps of 10 ms gives the 10 s limit. If the bar never hides, the loop
        // just ends without failing, and the caller's own assertion must catch it.
        for (int i = 0; i < 1000 && visibility(widgetId, R.id.refresh_progress_bar) != View.INVISIBLE; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** The rows that MarketsWidgetService's factory serves, applied as list children keep their fill-in intents. */
    List<View> rows() {
        // A fresh service instance is used each time, and the factory's onCreate is called here by
        // hand because no host list is there to call it.
        RemoteViewsFactory factory = Robolectric.setupService(MarketsWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews views = factory.getViewAt(i);
            // Without this flag, applying a row drops its setOnClickFillInIntent. With it, the
            // fill-in intent is left as a view tag, which itemId reads.
            ReflectionHelpers.callInstanceMethod(views, "addFlags",
                    ReflectionHelpers.ClassParameter.from(int.class, 2 /* FLAG_WIDGET_IS_COLLECTION_CHILD */));
            // The FrameLayout only supplies layout params for inflation. The row itself is
            // returned and is not attached to it.
            rows.add(views.apply(app, new FrameLayout(app)));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int changeBackground(View row) {
        // The drawable's source resource id is returned, so tests compare it with R.drawable ids
        // rather than with drawable objects.
        return shadowOf(row.findViewById(R.id.instrument_change).getBackground()).getCreatedFromResId();
    }

    static String itemId(View row) {
        // The tag exists only on rows applied with the collection-child flag, as rows() applies
        // them.
        Intent fillIn = ReflectionHelpers.getField(row.getTag(com.android.internal.R.id.fillInIntent), "mFillIntent");
        return fillIn.getStringExtra("com.pritemex.widget.EXTRA_ITEM");
    }

    /** Sends the row click that the list's template and the row's fill-in intent make; returns the started activity. */
    Intent tapRow(String itemId) {
        // The intent names the provider class, so the broadcast reaches it without any placed
        // widget or row.
        app.sendBroadcast(new Intent(app, MarketsWidgetProvider.class)
                .setAction("com.pritemex.widget.CLICK_INSTRUMENT")
                .putExtra("com.pritemex.widget.EXTRA_ITEM", itemId));
        idle();
        // Returns null if nothing was started, and each call consumes one started intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
