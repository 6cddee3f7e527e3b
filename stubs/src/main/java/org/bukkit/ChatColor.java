// Stand-in (stubs/) for the Bukkit API's org.bukkit.ChatColor; its helpers hand on to bungee's real ChatColor.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}

	public static String stripColor(String text) {
		return net.md_5.bungee.api.ChatColor.stripColor(text);
	}
}
