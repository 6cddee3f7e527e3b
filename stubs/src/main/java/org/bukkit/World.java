// Stand-in (stubs/) for the Bukkit API's org.bukkit.World: blocks (AIR unless set), entities and explosions.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftWither;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z));
	}

	/** The live list of entities in this world. */
	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity entity;
		if (type == EntityType.CREEPER) {
			entity = Bukkit.getVersion().contains("1.8") ? new org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreeper(loc)
					: new org.bukkit.craftbukkit.v1_9_R1.entity.CraftCreeper(loc);
		} else if (type == EntityType.WITHER) {
			entity = new CraftWither(loc);
		} else if (type == EntityType.ARMOR_STAND) {
			entity = new ArmorStand(loc);
		} else {
			entity = type.isAlive() ? new LivingEntity(type, loc) : new Entity(type, loc);
		}
		return add(entity, "");
	}

	public Entity spawnFallingBlock(Location loc, Material material, byte data) {
		return add(new Entity(EntityType.FALLING_BLOCK, loc), " of " + material);
	}

	public Entity dropItem(Location loc, ItemStack item) {
		return add(new Entity(EntityType.DROPPED_ITEM, loc), " holding " + item);
	}

	public Entity dropItemNaturally(Location loc, ItemStack item) {
		return dropItem(loc, item);
	}

	/** Host: puts the entity into the world; a living thing other than a player fires CreatureSpawnEvent. */
	public <T extends Entity> T add(T entity, String what) {
		entities.add(entity);
		Bukkit.getServer().print("spawned " + entity + what);
		if (entity instanceof LivingEntity && !(entity instanceof Player)) {
			Bukkit.getPluginManager().callEvent(new CreatureSpawnEvent((LivingEntity) entity));
		}
		return entity;
	}

	public boolean createExplosion(Location loc, float power) {
		Bukkit.getServer().print("explosion of power " + power + " at " + loc);
		for (Block b : blocksNear(loc, power)) {
			b.setType(Material.AIR);
		}
		return true;
	}

	/** Host: a creeper's blast; the listed blocks become air unless the event is cancelled, and the creeper goes. */
	public void explode(Creeper creeper, int radius) {
		Bukkit.getServer().print(creeper + " explodes with radius " + radius);
		EntityExplodeEvent event = new EntityExplodeEvent(creeper, blocksNear(creeper.getLocation(), radius));
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			for (Block b : event.blockList()) {
				b.setType(Material.AIR);
			}
		}
		creeper.remove();
	}

	/** The non-air, non-liquid blocks whose centres lie within the radius. */
	private List<Block> blocksNear(Location loc, double radius) {
		List<Block> near = new ArrayList<>();
		for (Block b : blocks.values()) {
			Material m = b.getType();
			if (m != Material.AIR && m != Material.WATER && m != Material.STATIONARY_WATER
					&& b.getLocation().add(0.5, 0.5, 0.5).distance(loc) <= radius) {
				near.add(b);
			}
		}
		return near;
	}

	/** Host: one tick of every creeper's fuse. */
	public void tick() {
		for (Entity e : new ArrayList<>(entities)) {
			if (e instanceof Creeper && !e.isDead()) {
				((Creeper) e).tickFuse();
			}
		}
	}
}
