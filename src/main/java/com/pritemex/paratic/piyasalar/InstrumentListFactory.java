/*
 * Supplies the rows of the markets widget's list. onCreate loads the favourite instruments from a
 * ParaticService into instrumentList, getCount and getViewAt read that list, and onDataSetChanged
 * reloads it when the provider signals new data. Each row is a RemoteViews built from the
 * instrument_box layout, showing symbol, name, last price and percentage change, coloured by
 * direction, with a fill-in intent that carries the instrument id for click handling.
 * instrumentList stays null until onCreate runs, and every reader throws the Kotlin
 * uninitialized-property exception in that case.
 */
package com.pritemex.paratic.piyasalar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pritemex.paratic.piyasalar.models.Instrument;
import com.pritemex.paratic.piyasalar.services.ParaticService;
import com.pritemex.paratic.piyasalar.util.Formatter;

import h.s.c.g_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InstrumentListFactory implements RemoteViewsService.RemoteViewsFactory {
    public static final Companion Companion = new Companion(null);
    /**
     * Takes the nested Companion class's simple name, so log lines are tagged "Companion".
     */
    private static final String TAG = Companion.getClass().getSimpleName();
    private final Context context;
    private List<Instrument> instrumentList;
    private final ParaticService service;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }

    public InstrumentListFactory(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        this.context = context;
        // Each factory owns a separate ParaticService built on the given context.
        this.service = new ParaticService(context);
    }

    private final void loadInstruments() {
        this.instrumentList = this.service.getFavoriteInstruments();
    }

    @Override
    public int getCount() {
        List<Instrument> list = this.instrumentList;
        if (list != null) {
            return list.size();
        }
        Intrinsics.throwUninitializedPropertyAccessException("instrumentList");
        throw null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public RemoteViews getViewAt(int i) {
        Intent intent = new Intent();
        List<Instrument> list = this.instrumentList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instrumentList");
            throw null;
        }
        Instrument instrument = list.get(i);
        // Merged into the click template the provider sets on the list, so the click broadcast
        // carries this instrument's id under this key.
        intent.putExtra("com.pritemex.widget.EXTRA_ITEM", instrument.getId());

        // Green background when isUp() is true, otherwise red.
        int background = instrument.isUp() ? R.drawable.change_bg_green : R.drawable.change_bg_red;

        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.instrument_box);

        remoteViews.setTextViewText(R.id.instrument_symbol, instrument.getTitle());
        remoteViews.setTextViewText(R.id.instrument_name, instrument.getSubtitle());
        remoteViews.setTextViewText(R.id.instrument_last, String.valueOf(instrument.getLast()));
        // The percent sign goes before the number: a change formatted as 1.25 displays as %1.25.
        remoteViews.setTextViewText(R.id.instrument_change, "%" + Formatter.format(instrument.getChange(), 2));
        remoteViews.setInt(R.id.instrument_change, "setBackgroundResource", background);
        remoteViews.setOnClickFillInIntent(R.id.instrument_box, intent);

        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        loadInstruments();
    }

    @Override
    public void onDataSetChanged() {
        // The old list is read only to log its size before it is replaced; it is non-null here
        // once onCreate has run.
        Log.e(TAG, "onDataSetChanged initialize instruments");
        List<Instrument> list = this.instrumentList;

        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instrumentList");
            throw null;
        }

        Log.e(TAG, "instrumentList Size: " + list.size());

        loadInstruments();
    }

    @Override
    public void onDestroy() {
    }
}
