package h;

/** Stand-in for the shrunk Kotlin runtime's KotlinVersion: {@code r} is the current version of kotlin-stdlib. */
public final class e_2 {
    public static final kotlin.KotlinVersion r = kotlin.KotlinVersion.CURRENT;

    private e_2() {
    }
}
