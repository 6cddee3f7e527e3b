// Stand-in (stubs/) for the Bukkit API's org.bukkit.entity.Creeper: the fuse, read from the server's creeper class.
package org.bukkit.entity;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Creeper extends LivingEntity {
	/** The Minecraft-side creeper that holds maxFuseTicks and explosionRadius. */
	protected final Object handle;
	private boolean powered;
	private int fuse;

	protected Creeper(Location location, Object handle) {
		super(EntityType.CREEPER, location);
		this.handle = handle;
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
		Bukkit.getServer().print(this + (powered ? " is powered" : " is not powered"));
	}

	/** Host: the fuse grows while a player is within 3 blocks, else falls; at maxFuseTicks the creeper blows up. */
	public void tickFuse() {
		boolean playerNear = getNearbyEntities(3, 3, 3).stream().anyMatch(e -> e instanceof Player);
		fuse = playerNear ? fuse + 1 : Math.max(0, fuse - 1);
		if (fuse >= handleField("maxFuseTicks")) {
			getWorld().explode(this, handleField("explosionRadius") * (powered ? 2 : 1));
		}
	}

	private int handleField(String name) {
		try {
			Field field = handle.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.getInt(handle);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
