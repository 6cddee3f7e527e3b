/*
 * Turns right-clicks with named creeper spawn eggs into custom creeper spawns. The held egg's
 * display name is the key into main.getEntityCreeperNames(), which gives the creeper its custom
 * name. Events that arrive already cancelled spawn the creeper on the first water block in line of
 * sight. Other events spawn it against the clicked block face and are then cancelled. Each spawn
 * plays effects to nearby players, records the placing player for the flash bang creeper in
 * main.getCreepersSaved(), and uses up one egg.
 */
package me.lorrino.listener;

import java.util.Iterator;
import java.util.List;

import me.lorrino.core.CreeperMain;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteract implements Listener {

	private CreeperMain main;

	public PlayerInteract(CreeperMain main) {
		this.main = main;
	}

	/**
	 * HIGHEST priority runs after lower-priority handlers, so the isCancelled() check below sees
	 * their decisions.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onInteract(PlayerInteractEvent e) {
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {
			Player p = e.getPlayer();
			ItemStack holding = p.getItemInHand();
			if(holding != null) {
				if(holding.hasItemMeta()) {
					if(holding.getType() == Material.MONSTER_EGG) {
						if(main.getEntityCreeperNames().containsKey(holding.getItemMeta().getDisplayName())) {
							// This branch handles events that were already cancelled when they
							// reached this handler, which is why it searches for water instead of
							// using the clicked block.
							if(e.isCancelled()) {
								// Turns "Populous Creeper Egg" into "populous", which gives the
								// permission node bce.eggtype.populous.
								String eggType = ChatColor.stripColor(holding.getItemMeta().getDisplayName()).replace(" Creeper Egg", "").toLowerCase(); //Egg type without the suffix
								if(p.hasPermission("bce.eggtype." + eggType)) {
									@SuppressWarnings("deprecation")
									List<Block> blockList = e.getPlayer().getLineOfSight(null, 5);
									Iterator<Block> iterator = blockList.iterator();
									while(iterator.hasNext()) {
										Block b = iterator.next();
										if(b.getType() == Material.STATIONARY_WATER || b.getType() == Material.WATER) {
											//Water
											Location egg = b.getLocation();
											// Centers the spawn on the block: a block at (10, 64,
											// -3) gives (10.5, 64, -2.5).
											egg.add(0.5, 0, 0.5);


											Creeper creeper = (Creeper) p.getWorld().spawnEntity(egg, EntityType.CREEPER);
											creeper.setCustomName(main.getEntityCreeperNames().get(holding.getItemMeta().getDisplayName()));
											// Autoignite and populous eggs replace the mapped name
											// with the egg's own display name.
											if(holding.getItemMeta().getDisplayName().equals(main.getAutoIgniteEgg().getItemMeta().getDisplayName()) || holding.getItemMeta().getDisplayName().equals(main.getPopulousEgg().getItemMeta().getDisplayName())) {
												creeper.setCustomName(holding.getItemMeta().getDisplayName());
											}
											List<Entity> entities = creeper.getNearbyEntities(40, 40, 40);
											for(Entity ent : entities) {
												if(ent instanceof Player) {
													Player t = (Player) ent;
													// Every player within 40 blocks on each axis gets 20
													// lava pop sounds and 20 flame bursts at the
													// creeper.
													for(int i = 0; i < 20; i++) {
														// Sound.valueOf throws IllegalArgumentException if
														// the name is not in the running server's Sound
														// enum. That is why the name is chosen by
														// main.isVersionUnder1_9().
														if(!main.isVersionUnder1_9()) {
															t.playSound(t.getLocation(), Sound.valueOf("BLOCK_LAVA_POP"), 16, 1);
														} else {
															t.playSound(t.getLocation(), Sound.valueOf("LAVA_POP"), 16, 1);
														}
														t.spigot().playEffect(creeper.getLocation(), Effect.FLAME, 0, 0, 0, 0, 0, 0.2f, 8, 50);
													}
												}
											}
											if(creeper.getCustomName() != null) {
												if(creeper.getCustomName().equals(main.getFlashBangCreeperName())) {
													// Links the flash bang creeper to the player who
													// placed it, for code that reads
													// main.getCreepersSaved().
													main.getCreepersSaved().put(creeper, p);
												}
											}

											// Uses up one egg. The last one empties the held slot.
											if(holding.getAmount() > 1) {
												holding.setAmount(holding.getAmount() - 1);
											} else {
												p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
											}									
											break;
										}
									}
								} else {
									p.sendMessage(main.getPrefix() + " " + ChatColor.RED + "You don't have permission to use this!");
								}
							} else {
								//Other Creepers 
								String[] split = ChatColor.stripColor(holding.getItemMeta().getDisplayName()).split(" ");
								// Permission is checked on the first word of the stripped name, so
								// "Populous Creeper Egg" needs bce.eggtype.populous. A denied use
								// is cancelled, so the egg does nothing.
								if(!p.hasPermission("bce.eggtype." + split[0].toLowerCase())) {
									p.sendMessage(main.getPrefix() + " " + ChatColor.RED + "You don't have permission to use this!");
									e.setCancelled(true);
									return;
								}
								// Autoignite and populous eggs are left alone here, and their
								// event stays uncancelled.
								if(!split[0].equalsIgnoreCase("autoignite") && !split[0].equalsIgnoreCase("populous")) {
									// Cancelling stops the normal egg use, so only the creeper
									// spawned below appears.
									e.setCancelled(true);
									Location egg = null;
									// The spawn block is the clicked block's neighbour on the
									// clicked face, e.g. clicking the top of a block at y 64
									// spawns at y 65.
									if(e.getBlockFace() == BlockFace.DOWN) {
										egg = e.getClickedBlock().getLocation().add(0, -1, 0);
									} else if(e.getBlockFace() == BlockFace.UP) {
										egg = e.getClickedBlock().getLocation().add(0, 1, 0);
									} else if(e.getBlockFace() == BlockFace.WEST) {
										egg = e.getClickedBlock().getLocation().add(-1, 0, 0);
									} else if(e.getBlockFace() == BlockFace.EAST) {
										egg = e.getClickedBlock().getLocation().add(1, 0, 0);
									} else if(e.getBlockFace() == BlockFace.SOUTH) {
										egg = e.getClickedBlock().getLocation().add(0, 0, 1);
									} else if(e.getBlockFace() == BlockFace.NORTH) {
										egg = e.getClickedBlock().getLocation().add(0, 0, -1);
									}	
									egg.add(0.5, 0 , 0.5);
									Creeper creeper = (Creeper) p.getWorld().spawnEntity(egg, EntityType.CREEPER);
									creeper.setCustomName(main.getEntityCreeperNames().get(holding.getItemMeta().getDisplayName()));
									List<Entity> entities = creeper.getNearbyEntities(40, 40, 40);
									for(Entity ent : entities) {
										if(ent instanceof Player) {
											Player t = (Player) ent;
											for(int i = 0; i < 20; i++) {
												if(!main.isVersionUnder1_9()) {
													t.playSound(t.getLocation(), Sound.valueOf("BLOCK_LAVA_POP"), 16, 1);
												} else {
													t.playSound(t.getLocation(), Sound.valueOf("LAVA_POP"), 16, 1);
												}
												t.spigot().playEffect(creeper.getLocation(), Effect.FLAME, 0, 0, 0, 0, 0, 0.2f, 8, 50);
											}
										}
									}
									if(creeper.getCustomName().equals(main.getFlashBangCreeperName())) {
										main.getCreepersSaved().put(creeper, p);
									}
									// Uses up one egg as in the water branch: the stack is
									// decremented, or the held slot is cleared when it holds the
									// last egg.
									if(holding.getAmount() > 1) {
										holding.setAmount(holding.getAmount() - 1);
									} else {
										p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
									}
								}
							}
						}
					} 
				}
			}
		}
	}
}
