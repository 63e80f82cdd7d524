package h.s.b;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the shrunk Kotlin runtime's Function1, whose invoke is named {@code i}. It is Kotlin's own
 * function type too, so it can be handed to Kotlin code that takes a {@code (P1) -> Unit}.
 */
public interface l<P1, R> extends Function1<P1, Unit> {
    R i(P1 p1);

    @Override
    default Unit invoke(P1 p1) {
        i(p1);
        return Unit.INSTANCE;
    }
}
