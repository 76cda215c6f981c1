/*
 * Holds a single shared h1.f_2 built once from the pair (1f, 1f) when the class loads.
 */
package graphics.drawscope;

public final class DefaultStrokeDefaults {
    public static final h1.f_2 DEFAULT_SIZE;

    static {
        DEFAULT_SIZE = new h1.f_2(1f, 1f);
    }
}
