/*
 * Builds and reads spawn egg items for the 1.9 server internals. It stores the entity type's name
 * under id in the item's EntityTag compound and converts between Bukkit and internal stacks with
 * CraftItemStack copies.
 */
package me.lorrino.core;

import net.minecraft.server.v1_9_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class SpawnEgg1_9
{
  private EntityType type;

  public SpawnEgg1_9(EntityType type)
  {
    this.type = type;
  }

  public EntityType getSpawnedType()
  {
    return this.type;
  }

  public void setSpawnedType(EntityType type) {
    // Types that are not alive are ignored, and the previous type is kept.
    if (type.isAlive())
      this.type = type;
  }

  public String toString()
  {
    return "SPAWN EGG{" + getSpawnedType() + "}";
  }

  public SpawnEgg1_9 clone()
  {
    return new SpawnEgg1_9(this.type);
  }

  public ItemStack toItemStack()
  {
    return toItemStack(1);
  }

  public ItemStack toItemStack(int i) {
    net.minecraft.server.v1_9_R1.ItemStack craft = CraftItemStack.asNMSCopy(new ItemStack(Material.MONSTER_EGG, i));
    NBTTagCompound tag = craft.getTag();
    // A fresh egg may carry no tag, so an empty compound is created before EntityTag is added.
    if (tag == null) {
      tag = new NBTTagCompound();
    }
    NBTTagCompound spawnData = new NBTTagCompound();
    spawnData.setString("id", this.type.getName());
    tag.set("EntityTag", spawnData);
    craft.setTag(tag);
    // Returns a new Bukkit copy built from the tagged internal stack.
    return CraftItemStack.asBukkitCopy(craft);
  }

  public static SpawnEgg1_9 fromItemStack(ItemStack item) {
    if (item == null) {
      throw new IllegalArgumentException("item cannot be null");
    }
    if (item.getType() != Material.MONSTER_EGG) {
      throw new IllegalArgumentException("item is not a monster egg");
    }
    NBTTagCompound tag = CraftItemStack.asNMSCopy(item).getTag();
    // Null comes back when the egg has no tag or the stored id names no known entity type; only a
    // null item or a non-egg item throws.
    if (tag != null) {
      EntityType type = EntityType.fromName(tag.getCompound("EntityTag").getString("id"));
      if (type != null) {
        return new SpawnEgg1_9(type);
      }
      return null;
    }

    return null;
  }
}
