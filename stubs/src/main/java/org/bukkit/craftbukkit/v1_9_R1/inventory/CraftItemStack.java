// Stand-in (stubs/) for CraftBukkit's v1_9_R1 CraftItemStack: a Bukkit item that keeps its NBT tag.
package org.bukkit.craftbukkit.v1_9_R1.inventory;

import net.minecraft.server.v1_9_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack extends ItemStack {
	private final NBTTagCompound tag;

	private CraftItemStack(ItemStack item, NBTTagCompound tag) {
		super(item);
		this.tag = tag;
	}

	public static net.minecraft.server.v1_9_R1.ItemStack asNMSCopy(ItemStack item) {
		// A plain ItemStack gets a null tag here, while CraftBukkit builds the tag from its item
		// meta.
		return new net.minecraft.server.v1_9_R1.ItemStack(item.clone(),
				item instanceof CraftItemStack ? ((CraftItemStack) item).tag : null);
	}

	public static CraftItemStack asBukkitCopy(net.minecraft.server.v1_9_R1.ItemStack item) {
		return new CraftItemStack(item.getBukkitStack(), item.getTag());
	}

	@Override
	protected Object tag() {
		return tag;
	}
}
