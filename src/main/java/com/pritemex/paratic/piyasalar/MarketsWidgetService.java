/*
 * Widget-side RemoteViewsService that the provider's list adapter intent binds to; it hands out
 * InstrumentListFactory instances that fill the market_list rows.
 */
package com.pritemex.paratic.piyasalar;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import h.s.c.g_2;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(intent, "intent");

        InstrumentListFactory.Companion companion = InstrumentListFactory.Companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");

        // A new factory, with its own ParaticService, is built on each call, using the application
        // context rather than this service.
        return new InstrumentListFactory(applicationContext, intent);
    }
}
