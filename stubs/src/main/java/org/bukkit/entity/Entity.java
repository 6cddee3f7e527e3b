// Stand-in (stubs/) for the Bukkit API's org.bukkit.entity.Entity: a thing in the world with an id and a place.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static int lastId;

	private final int id = ++lastId;
	private final EntityType type;
	private Location location;
	private String customName;
	private boolean dead;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isDead() {
		return dead;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
		Bukkit.getServer().print(this + " renamed");
	}

	/**
	 * Ignores its argument; Bukkit sets whether the name tag shows.
	 */
	public void setCustomNameVisible(boolean visible) {
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public boolean teleport(Entity target) {
		return teleport(target.getLocation());
	}

	/** The live entities in a box around this one (a dead one uses its last place). */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity e : getWorld().getEntities()) {
			// Compares positions only, while Bukkit grows this entity's bounding box by x, y and z
			// and tests other entities' boxes against it.
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x
					&& Math.abs(e.location.getY() - location.getY()) <= y
					&& Math.abs(e.location.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public void remove() {
		if (!dead) {
			dead = true;
			getWorld().getEntities().remove(this);
			Bukkit.getServer().print("removed " + this);
		}
	}

	@Override
	public String toString() {
		return "#" + id + " " + type + (customName == null ? "" : " '" + customName + "'") + " at " + location;
	}
}
