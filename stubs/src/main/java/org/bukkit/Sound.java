// Stand-in (stubs/) for the Bukkit API's org.bukkit.Sound: the 1.9 names and the older 1.8 ones.
package org.bukkit;

public enum Sound {
	ENTITY_ITEM_PICKUP, BLOCK_LAVA_POP, ITEM_PICKUP, LAVA_POP
}
