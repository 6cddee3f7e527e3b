// Stand-in (stubs/) for the Bukkit API's org.bukkit.inventory.PlayerInventory: 36 slots, hotbar 0-8.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		// No 0-8 check; Bukkit throws IllegalArgumentException outside the hotbar.
		heldItemSlot = slot;
	}

	/** Fills similar stacks up to 64, then empty slots; hands back what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		ItemStack[] slots = getContents();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i]) && slots[s].getAmount() < 64) {
					// Caps stacks at 64; Bukkit uses the material's own maximum stack size.
					int moved = Math.min(amount, 64 - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) {
					setItem(s, items[i]);
					slots[s].setAmount(Math.min(amount, 64));
					amount -= slots[s].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}
}
