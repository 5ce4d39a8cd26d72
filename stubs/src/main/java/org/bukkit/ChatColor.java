// Stand-in for the server API's ChatColor: colour codes in chat text.
package org.bukkit;

public final class ChatColor {
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	public static String translateAlternateColorCodes(char code, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == code && CODES.indexOf(chars[i + 1]) >= 0) {
				// Leaves the code letter's case, unlike Bukkit, which lowercases it.
				chars[i] = '\u00A7';
			}
		}
		return new String(chars);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
