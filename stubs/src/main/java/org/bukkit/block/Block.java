// Stand-in (stubs/) for the Bukkit API's org.bukkit.block.Block; a spawner block also keeps the mob it spawns.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private EntityType spawnedType = EntityType.PIG;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		Bukkit.getServer().print("block " + x + " " + y + " " + z + " is now " + type);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	/**
	 * Bukkit's Block has no spawned type; there it belongs to the spawner's CreatureSpawner block
	 * state.
	 */
	public EntityType getSpawnedType() {
		return spawnedType;
	}

	public void setSpawnedType(EntityType spawnedType) {
		this.spawnedType = spawnedType;
	}
}
