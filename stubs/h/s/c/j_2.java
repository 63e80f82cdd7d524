package h.s.c;

/** Stand-in for the shrunk Kotlin runtime's FunctionReferenceImpl; {@code o} is the bound receiver. */
public class j_2 extends kotlin.jvm.internal.FunctionReferenceImpl {
    protected final Object o;

    public j_2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
        this.o = receiver;
    }
}
