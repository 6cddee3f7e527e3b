// Stand-in (stubs/) for the Bukkit API's org.bukkit.potion.PotionEffectType.
package org.bukkit.potion;

public enum PotionEffectType {
	DAMAGE_RESISTANCE, SLOW, CONFUSION, BLINDNESS
}
