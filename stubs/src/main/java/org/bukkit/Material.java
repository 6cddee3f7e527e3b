// Stand-in (stubs/) for the Bukkit API's org.bukkit.Material: what the plugin names and config.yml's recipes use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, WATER, STATIONARY_WATER, SAND, SOUL_SAND, TNT, FIRE, MOB_SPAWNER, SPONGE, DIAMOND_BLOCK,
	STAINED_GLASS_PANE, SKULL_ITEM, MONSTER_EGG, SULPHUR, FLINT_AND_STEEL, REDSTONE, GLOWSTONE_DUST, BLAZE_POWDER,
	COAL, EMERALD, GOLD_INGOT
}
