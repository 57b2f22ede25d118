/*
 * Puts a space after each code point and trims the result, so "abc" becomes "a b c".
 */
package ru.prinotra.instaprice.util;

public final class TextSpacer {
    public static String insertSpaces(String textString) {
        int length = textString.length();
        int[] chars = new int[length * 2];

        int i = 0;
        int m = 0;
        int codePoint = 0;
        int out = 0;
        while (i < length) {
            codePoint = textString.codePointAt(i);
            m = Character.charCount(codePoint);
            chars[out++] = codePoint;
            chars[out++] = (int) ' ';
            i += m;
        }

        // Slots left 0 when surrogate pairs use fewer entries are stripped by trim along with the
        // final space, because trim removes characters up to U+0020.
        return new String(chars, 0, length * 2).trim();
    }
}
