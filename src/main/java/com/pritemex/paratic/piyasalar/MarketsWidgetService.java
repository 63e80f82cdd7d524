package com.pritemex.paratic.piyasalar;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import h.s.c.g_2;
import h.s.c.k;

/**
 * Supplies the adapter behind the widget's market_list.
 */
public final class MarketsWidgetService extends RemoteViewsService {
    public static final Companion Companion = new Companion(null);

    static {
        Companion.getClass().getSimpleName();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        k.e(intent, "intent");

        InstrumentListFactory.Companion companion = InstrumentListFactory.Companion;
        Context applicationContext = getApplicationContext();
        k.d(applicationContext, "this.applicationContext");

        // Each call builds a new factory with its own ParaticService. The intent's widget id is
        // never read.
        return new InstrumentListFactory(applicationContext, intent);
    }
}
