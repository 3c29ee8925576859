package com.zenvarix.chess;

import com.badlogic.gdx.graphics.Color;

/**
 * The game utilities.
 */
public class GameUtils {

    // The local file separator.
    static final String fileSeparator = System.getProperty("file.separator");

    // Player colors.
    static final Color[] playerColors = {Color.BLUE, Color.RED};

    /**
     * This is 480, the shorter world side.
     */
    public static final int minScreenSize = Math.min(480, 800);

    // Returns the distinct characters of chars that are not in set.
    static String charsNotIn(String set, String chars) {
        // charsNotIn("ab", "abcc") gives "c". A null chars gives "", and a null set throws once
        // chars is non-empty.
        String result = "";
        if (chars == null) return result;
        int size = chars.length();

        for (int i = 0; i < size; i++) {
            if (set.indexOf(chars.charAt(i)) == -1) {
                if (result.indexOf(chars.charAt(i)) == -1) {
                    result += chars.charAt(i);
                }
            }
        }

        return result;
    }
}
