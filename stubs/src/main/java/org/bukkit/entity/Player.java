// Stand-in (stubs/) for the Bukkit API's org.bukkit.entity.Player: a joined player, facing east (+X); op holds every permission.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Spigot spigot = new Spigot();
	private Inventory openInventory;

	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Ignores the name, so ops hold every permission and others none; Bukkit also checks
		// attachments and defaults.
		return op;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound " + sound + " for " + name);
	}

	public Spigot spigot() {
		return spigot;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		Bukkit.getServer().print(name + " opened " + inventory);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(inventory.getHeldItemSlot());
	}

	/** The blocks from the eyes along the facing, up to the first non-air one. */
	public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
		List<Block> sight = new ArrayList<>();
		Location eyes = getLocation().add(0, 1.62, 0);
		// Ignores the transparent set and the facing and steps along +X; Bukkit follows the look
		// direction and sees through listed materials.
		for (int i = 0; i <= maxDistance; i++, eyes.add(1, 0, 0)) {
			Block block = eyes.getBlock();
			sight.add(block);
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return sight;
	}

	@Override
	public String toString() {
		return super.toString().replaceFirst(" PLAYER", " PLAYER " + name);
	}

	public class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
				float offsetZ, float speed, int particleCount, int radius) {
			Bukkit.getServer().print("effect " + effect + " x" + particleCount + " at " + location + " for " + name);
		}
	}
}
