// Stand-in (stubs/) for the Bukkit API's org.bukkit.Effect: the particle effects the plugin plays.
package org.bukkit;

public enum Effect {
	FLAME, LARGE_SMOKE
}
