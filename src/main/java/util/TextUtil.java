/*
 * StringBuilder concatenation; a null part is appended as the text null.
 */
package util;

public final class TextUtil
{
    /** Joins the given strings in order. */
    public static String concat(String... parts)
    {
        StringBuilder sb = new StringBuilder();
        for (String part : parts)
            sb.append(part);
        return sb.toString();
    }
}
