// Stand-in (stubs/) for CraftBukkit's v1_9_R1 CraftWither: the live wither.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import net.minecraft.server.v1_9_R1.EntityWither;

import org.bukkit.Location;
import org.bukkit.entity.Wither;

public class CraftWither extends Wither {
	private final EntityWither handle = new EntityWither();

	public CraftWither(Location location) {
		super(location);
	}

	public EntityWither getHandle() {
		return handle;
	}
}
