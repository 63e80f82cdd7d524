/*
 * Wraps ParaticService.updateFavoriteInstruments as a one-argument Kotlin function bound to one
 * service, so the widget provider's refresh can hand it a result callback.
 */
package com.pritemex.paratic.piyasalar;

import com.pritemex.paratic.piyasalar.services.ParaticService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class FavoritesUpdater extends FunctionReferenceImpl implements Function1 {
    FavoritesUpdater(Object receiver) {
        super(1, receiver, ParaticService.class, "updateFavoriteInstruments", "updateFavoriteInstruments(Lkotlin/jvm/functions/Function1;)V", 0);
    }

    @Override
    public Object invoke(Object callback) {
        // The untyped entry casts and forwards, returning Unit as Kotlin functions require.
        invoke((Function1) callback);
        return Unit.INSTANCE;
    }

    public final void invoke(Function1<? super Boolean, Unit> callback) {
        // A null callback throws here.
        Intrinsics.checkNotNullParameter(callback, "p0");
        ((ParaticService) receiver).updateFavoriteInstruments(callback);
    }
}
