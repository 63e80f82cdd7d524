package h.s.c;

/**
 * Stand-in for the shrunk Kotlin runtime's Lambda, handing on to kotlin-stdlib's. Its only callers are
 * Unit-returning callbacks, so its result type is Unit: a raw generic one would clash with their Function1.
 */
public abstract class l extends kotlin.jvm.internal.Lambda<kotlin.Unit> {
    public l(int arity) {
        super(arity);
    }
}
