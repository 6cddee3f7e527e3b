// Stand-in (stubs/) for CraftBukkit's v1_9_R1 CraftCreeper: the live creeper of a 1.9 server.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import net.minecraft.server.v1_9_R1.EntityCreeper;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;

public class CraftCreeper extends Creeper {
	public CraftCreeper(Location location) {
		super(location, new EntityCreeper());
	}

	public EntityCreeper getHandle() {
		return (EntityCreeper) handle;
	}
}
