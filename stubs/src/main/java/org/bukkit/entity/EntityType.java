// Stand-in (stubs/) for the Bukkit API's org.bukkit.entity.EntityType: Minecraft's entity names and ids.
package org.bukkit.entity;

/**
 * Only ten constants, against Bukkit's many more entity types.
 */
public enum EntityType {
	DROPPED_ITEM("Item", 1, false), PRIMED_TNT("PrimedTnt", 20, false), FALLING_BLOCK("FallingSand", 21, false),
	ARMOR_STAND("ArmorStand", 30, true), CREEPER("Creeper", 50, true), SKELETON("Skeleton", 51, true),
	ZOMBIE("Zombie", 54, true), WITHER("WitherBoss", 64, true), PIG("Pig", 90, true), PLAYER(null, -1, true);

	private final String name;
	private final short typeId;
	private final boolean alive;

	EntityType(String name, int typeId, boolean alive) {
		this.name = name;
		this.typeId = (short) typeId;
		this.alive = alive;
	}

	public String getName() {
		return name;
	}

	public short getTypeId() {
		return typeId;
	}

	public boolean isAlive() {
		return alive;
	}

	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name != null && type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
