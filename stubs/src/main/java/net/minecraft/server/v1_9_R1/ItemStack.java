// Stand-in (stubs/) for Minecraft's v1_9_R1 ItemStack: the item and its NBT tag.
package net.minecraft.server.v1_9_R1;

public class ItemStack {
	private final org.bukkit.inventory.ItemStack bukkitStack;
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack bukkitStack, NBTTagCompound tag) {
		this.bukkitStack = bukkitStack;
		this.tag = tag;
	}

	/** Host: the item's type, amount, data and meta. */
	public org.bukkit.inventory.ItemStack getBukkitStack() {
		return bukkitStack;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}
