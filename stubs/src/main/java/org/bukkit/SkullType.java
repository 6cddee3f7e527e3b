// Stand-in (stubs/) for the Bukkit API's org.bukkit.SkullType: SKELETON first, so WITHER is data value 1.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER
}
