// Stand-in (stubs/) for the Bukkit API's org.bukkit.entity.Wither.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wither extends LivingEntity {
	public Wither(Location location) {
		super(EntityType.WITHER, location);
	}

	@Override
	public double getMaxHealth() {
		return 300;
	}
}
