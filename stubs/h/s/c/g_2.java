package h.s.c;

/** Stand-in for the shrunk Kotlin runtime's DefaultConstructorMarker: only ever passed as null. */
public final class g_2 {
    private g_2() {
    }
}
