/*
 * Drives the markets home-screen widget. onUpdate builds each widget's layout, wiring its list to
 * MarketsWidgetService and its refresh button and rows to broadcasts that come back to this
 * provider, which onReceive handles. A refresh action shows the progress bar and asks the shared
 * ParaticService to update favourites; RefreshCallback then redraws on success or restores the
 * button on failure. A row click records the clicked symbol and opens an external page for the
 * advert row, or MainActivity for any other row. context and appWidgetManager must be set by
 * onEnabled, onReceive or onUpdate before any drawing method runs, or those methods throw.
 */
package com.pritemex.paratic.piyasalar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.pritemex.paratic.piyasalar.services.ParaticService;
import com.pritemex.paratic.piyasalar.util.FavoriteStore;

import h.s.c.g_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class MarketsWidgetProvider extends AppWidgetProvider {
    public static final Companion Companion = new Companion(null);

    private static final String TAG = Companion.getClass().getSimpleName();

    /**
     * Set by init or onUpdate; every drawing method throws the Kotlin uninitialized-property
     * exception while these are null.
     */
    private AppWidgetManager appWidgetManager;
    private Context context;

    /**
     * Static, so it is shared by every provider instance and replaced on each init call.
     */
    public static ParaticService service;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final ParaticService getParaticService() {
            ParaticService paraticService = service;
            if (paraticService != null) {
                return paraticService;
            }
            Intrinsics.throwUninitializedPropertyAccessException("paraticService");
            throw null;
        }

        public final void setParaticService(ParaticService paraticService) {
            Intrinsics.checkNotNullParameter(paraticService, "<set-?>");
            service = paraticService;
        }
    }

    private final void setRefreshing(int i, boolean loading) {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.markets_widget);

        // The two views always get opposite visibility values, so loading true swaps the refresh
        // button for the progress bar and false swaps it back.
        views.setViewVisibility(R.id.refresh, loading ? 4 : 0);
        views.setViewVisibility(R.id.refresh_progress_bar, loading ? 0 : 4);

        AppWidgetManager appWidgetManager = this.appWidgetManager;
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(i, views);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appWidgetManager");
            throw null;
        }
    }

    /**
     * FavoritesUpdater turns updater into a call to ParaticService.updateFavoriteInstruments. The
     * progress bar is shown first, and RefreshCallback later redraws or resets this same widget
     * id.
     */
    private final void refresh(int i, Function1<? super Function1<? super Boolean, Unit>, Unit> updater) {
        setRefreshing(i, true);
        updater.invoke(new RefreshCallback(i));
    }

    private final void updateWidget(int i) {
        Log.d(TAG, "Updating widget ui...");
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Adapter intent for the list; it names MarketsWidgetService, which supplies
        // InstrumentListFactory rows.
        Intent intent = new Intent(context, MarketsWidgetService.class);
        intent.putExtra("appWidgetId", i);
        // Extras are ignored when intents are compared, so the intent's own URI form, which
        // includes the widget id, becomes its data to keep different widgets' intents distinct.
        intent.setData(Uri.parse(intent.toUri(1)));

        Context context2 = this.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Intent intent2 = new Intent(context2, MarketsWidgetProvider.class);
        intent2.setAction("com.pritemex.widget.REFRESH_INSTRUMENTS");
        intent2.putExtra("appWidgetId", i);
        intent2.setData(Uri.parse(intent2.toUri(1)));

        Context context3 = this.context;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Request code 0 is shared by the refresh and click intents; their different actions and
        // data keep the two PendingIntents apart.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context3, 0, intent2, 134217728);

        Context context4 = this.context;
        if (context4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Intent intent3 = new Intent(context4, MarketsWidgetProvider.class);
        intent3.setAction("com.pritemex.widget.CLICK_INSTRUMENT");
        intent3.putExtra("appWidgetId", i);
        intent3.setData(Uri.parse(intent3.toUri(1)));

        Context context5 = this.context;
        if (context5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Used as the template for row clicks; each row's fill-in intent adds the instrument id.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context5, 0, intent3, 134217728);

        Context context6 = this.context;
        if (context6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        RemoteViews views = new RemoteViews(context6.getPackageName(), R.layout.markets_widget);

        views.setRemoteAdapter(R.id.market_list, intent);
        views.setOnClickPendingIntent(R.id.refresh, refreshPendingIntent);
        views.setPendingIntentTemplate(R.id.market_list, clickPendingIntent);

        // Same visibility pair as setRefreshing with loading false, so a full redraw also ends the
        // loading state.
        views.setViewVisibility(R.id.refresh, 0);
        views.setViewVisibility(R.id.refresh_progress_bar, 4);

        AppWidgetManager appWidgetManager = this.appWidgetManager;
        if (appWidgetManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appWidgetManager");
            throw null;
        }
        appWidgetManager.updateAppWidget(i, views);

        AppWidgetManager appWidgetManager2 = this.appWidgetManager;
        if (appWidgetManager2 != null) {
            // Makes the list's factory run onDataSetChanged, which reloads favourites from the
            // service.
            appWidgetManager2.notifyAppWidgetViewDataChanged(i, R.id.market_list);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appWidgetManager");
            throw null;
        }
    }

    private final void init(Context context) {
        // A null context leaves every field as it was.
        if (context != null) {
            this.context = context;

            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(context)");

            this.appWidgetManager = instance;

            // Each init replaces the shared service with a new one on this context, so refresh
            // calls go to the service made during the latest broadcast.
            Companion.setParaticService(new ParaticService(context));
        }
    }

    @Override
    public void onEnabled(Context context) {
        init(context);
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget broadcasts such as updates to onUpdate; custom
        // actions are handled below, after init.
        super.onReceive(context, intent);
        init(context);

        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Log.d(TAG, action);
            }

            // A missing widget id defaults to 0.
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);

            String action2 = intent.getAction();
            if (action2 != null) {
                // Hash codes only pre-select a branch; each is confirmed with equals against the
                // full action string, so a colliding action is not mistaken for a known one.
                int hashCode = action2.hashCode();

                if (hashCode != 1889641455) {
                    if (hashCode == -1526419625 && action2.equals("com.pritemex.widget.REFRESH_INSTRUMENTS")) {
                        // A FavoritesUpdater bound to the shared service becomes the updater that
                        // refresh invokes with its callback.
                        refresh(appWidgetId, new FavoritesUpdater(MarketsWidgetProvider.Companion.getParaticService()));
                    }
                } else if (action2.equals("com.pritemex.widget.CLICK_INSTRUMENT")) {
                    String itemId = intent.getStringExtra("com.pritemex.widget.EXTRA_ITEM");

                    // Only the exact string "ADVERT" selects the external page; any other id,
                    // including null, opens MainActivity.
                    Intent intent2 = "ADVERT".equals(itemId)
                            ? new Intent("android.intent.action.VIEW", Uri.parse("https://ads.example/lp/kolay-yatirim/?A=00000&SubAffiliateID=AFFILIATE_ID"))
                            : new Intent(context, MainActivity.class);

                    if (context != null) {
                        Log.d(TAG, String.format("Clicked symbol : %s saved.", Arrays.copyOf(new Object[]{itemId}, 1)));

                        // The click is stored before launching, and only when a context exists.
                        new FavoriteStore(context).saveClickedSymbol(itemId);
                    }

                    intent2.setFlags(268435456);

                    if (context != null) {
                        context.startActivity(intent2);
                    }
                }
            }
        }

        Log.d(TAG, "onReceive finished.");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

        this.context = context;
        this.appWidgetManager = appWidgetManager;

        int length = appWidgetIds.length;
        int i = 0;

        while (i < length) {
            int appWidgetId = appWidgetIds[i];
            i++;
            updateWidget(appWidgetId);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    // Receives the result of a refresh: redraws the list on success, otherwise hides the progress bar.
    private final class RefreshCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        /**
         * The widget whose progress bar was shown by refresh; the result applies to this id only.
         */
        private final int appWidgetId;

        RefreshCallback(int appWidgetId) {
            super(1);
            this.appWidgetId = appWidgetId;
        }

        /**
         * On success, updateWidget also hides the progress bar and triggers a list reload, so no
         * separate setRefreshing call is needed.
         */
        public final void onResult(boolean success) {
            if (success) {
                updateWidget(appWidgetId);
            } else {
                setRefreshing(appWidgetId, false);
            }
        }

        @Override
        public Unit invoke(Boolean success) {
            onResult(success.booleanValue());
            return Unit.INSTANCE;
        }
    }
}
