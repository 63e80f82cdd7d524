package h;

/** Stand-in for the shrunk Kotlin runtime's Unit: the single value that Unit-returning functions give. */
public final class m {
    public static final m a = new m();

    private m() {
    }
}
