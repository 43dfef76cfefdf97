// Stand-in for brigadier's StringReader, which is not served here.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Reads on while each character matches the regex character class, such as "[0-9.-]". */
    public String readWhile(String characterClass) {
        int start = cursor;
        while (canRead() && String.valueOf(peek()).matches(characterClass)) cursor++;
        return string.substring(start, cursor);
    }
}
