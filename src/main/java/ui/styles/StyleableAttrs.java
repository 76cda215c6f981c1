/*
 * Holds one shared array of thirteen fixed int ids in ascending order, filled once at class load;
 * the private constructor stops anyone creating an instance.
 */
package ui.styles;

public final class StyleableAttrs {
    public static final int[] STYLEABLE_IDS;

    static {
        STYLEABLE_IDS = new int[]{16843071, 16843072, 2130968751, 2130968752, 2130968753, 2130968757, 2130968758, 2130968761, 2130968926, 2130968927, 2130968929, 2130968930, 2130968932};
    }

    private StyleableAttrs() {
        super();
    }
}
