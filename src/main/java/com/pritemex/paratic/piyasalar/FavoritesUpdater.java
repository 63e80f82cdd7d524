package com.pritemex.paratic.piyasalar;

import com.pritemex.paratic.piyasalar.services.ParaticService;

import h.m;
import h.s.b.l;
import h.s.c.j_2;
import h.s.c.k;

/**
 * Wraps a ParaticService so that refresh can call its updateFavoriteInstruments as a one-argument
 * function taking the result callback.
 */
final class FavoritesUpdater extends j_2 implements l {
    FavoritesUpdater(Object receiver) {
        super(1, receiver, ParaticService.class, "updateFavoriteInstruments", "updateFavoriteInstruments(Lkotlin/jvm/functions/Function1;)V", 0);
    }

    @Override
    public Object i(Object callback) {
        invoke((l) callback);
        return m.a;
    }

    public final void invoke(l<? super Boolean, m> callback) {
        k.e(callback, "p0");
        ((ParaticService) o).updateFavoriteInstruments(callback);
    }
}
