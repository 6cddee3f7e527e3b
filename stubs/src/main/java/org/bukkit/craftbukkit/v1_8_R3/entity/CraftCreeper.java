// Stand-in (stubs/) for CraftBukkit's v1_8_R3 CraftCreeper: the live creeper of a 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityCreeper;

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
