/*
 * Helpers that append values to a caller's StringBuilder and return its full contents, including
 * any text it already held.
 */
package app.text;

public final class StringAppendUtils {
    /**
     * The builder is mutated; calling again with the same builder repeats the earlier output
     * before the new items.
     */
    public static String appendThreeStrings(StringBuilder builder, String item1, String item2, String item3) {
        builder.append(item1);
        builder.append(item2);
        builder.append(item3);
        return builder.toString();
    }

    public static String appendBooleanAndString(StringBuilder builder, boolean flag, String text) {
        // StringBuilder.append(boolean) writes the text "true" or "false".
        builder.append(flag);
        builder.append(text);
        return builder.toString();
    }
}
