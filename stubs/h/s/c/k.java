package h.s.c;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for the shrunk Kotlin runtime's Intrinsics, handing on to kotlin-stdlib's. */
public final class k {
    private k() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static String k(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }

    public static void q(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
