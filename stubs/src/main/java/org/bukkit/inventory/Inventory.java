// Stand-in (stubs/) for the Bukkit API's org.bukkit.inventory.Inventory: slots hold copies of what is put in.
package org.bukkit.inventory;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/** The live stack in the slot. */
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.clone();
	}

	/** The live stacks in the slots. */
	public ItemStack[] getContents() {
		return items;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("'" + title + "' (" + items.length + " slots):");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				text.append(" [").append(i).append("] ").append(items[i]);
			}
		}
		return text.toString();
	}
}
