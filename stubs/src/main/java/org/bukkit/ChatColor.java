// Stand-in for the Bukkit API's ChatColor (not served by any registry): the colour-code
// translation and stripping that Storyline calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	;

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnorx";
	private static final Pattern COLOR_CODE = Pattern.compile("(?i)" + COLOR_CHAR + "[" + CODES + "]");

	/**
	 * Replaces altColorChar by the colour character wherever a colour or format code follows it,
	 * e.g. "&aHi" gives "\u00A7aHi"; "&z" stays.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	public static String stripColor(String input) {
		return input == null ? null : COLOR_CODE.matcher(input).replaceAll("");
	}
}
