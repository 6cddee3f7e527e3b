// Stand-in (stubs/) for the SilkSpawners plugin's SilkUtil: spawner mobs, mob names and named spawner items.
package de.dustplanet.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SilkUtil {
	/** Entity ids to mob names. */
	public Map<Short, String> eid2MobID = new HashMap<>();

	private SilkUtil() {
		for (EntityType type : EntityType.values()) {
			if (type.isAlive() && type.getName() != null) {
				eid2MobID.put(type.getTypeId(), type.getName());
			}
		}
	}

	public static SilkUtil hookIntoSilkSpanwers() {
		return new SilkUtil();
	}

	public short getSpawnerEntityID(Block block) {
		return block.getSpawnedType().getTypeId();
	}

	public String getCustomSpawnerName(String mobID) {
		return mobID + " Spawner";
	}

	/**
	 * This stub ignores forceLore, which SilkSpawners uses to decide whether the item gets lore.
	 */
	public ItemStack newSpawnerItem(short entityID, String customName, int amount, boolean forceLore) {
		ItemStack item = new ItemStack(Material.MOB_SPAWNER, amount, entityID);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(customName);
		item.setItemMeta(meta);
		return item;
	}
}
