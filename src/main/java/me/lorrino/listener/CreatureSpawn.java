/*
 * Gives named creepers their special spawn behaviour: three ticks after a creeper spawns, its
 * custom name is compared with names and egg display names supplied by main, and the matching
 * effect is applied. Nuke creepers get lasting resistance, charged ones are powered, auto-ignite
 * ones get a visible countdown, and populous ones are replaced by four new creepers that each run
 * the same countdown. Each countdown is a per-tick task that floats an invisible armor stand
 * showing the time left. When the count runs out, the task writes -1 into the creeper's NMS
 * maxFuseTicks by reflection, using v1_8_R3 or v1_9_R1 classes according to
 * main.isVersionUnder1_9().
 */
package me.lorrino.listener;

import java.lang.reflect.Field;
import java.util.Random;

import me.lorrino.core.CreeperMain;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftCreeper;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class CreatureSpawn implements Listener{
	/**
	 * Supplies the configured creeper names, the egg items whose display names are matched, the
	 * version test and the plugin handle that schedules every task here.
	 */
	private CreeperMain main;
	/**
	 * Shared by all populous spawns for their position offsets.
	 */
	private Random random;
	public CreatureSpawn(CreeperMain main){
		this.main = main;
		this.random = new Random();
	}
	
	/**
	 * Plays the lava pop sound and a flame burst at the creeper to every player within 40 blocks
	 * on each axis; the loop repeats both 20 times in the same call, so one call stacks 20 sounds
	 * and 20 bursts.
	 */
	public void runFlame(Creeper c){
		for(Entity ent : c.getNearbyEntities(40, 40, 40)){
			if(ent instanceof Player){
				Player p = (Player) ent;
				for(int i=0; i < 20; i++){
					Sound s = null;
					// Sound.valueOf throws for a name the running server's enum lacks, so
					// isVersionUnder1_9() true (the v1_8_R3 path elsewhere) gets the older name.
					if(main.isVersionUnder1_9()){
						s = Sound.valueOf("LAVA_POP");
					}else{
						s = Sound.valueOf("BLOCK_LAVA_POP");
					}
					p.playSound(p.getLocation(), s, 16.0F, 1.0F);
					// Spigot's playEffect gets zero offsets, speed 0.2, 8 particles and a view
					// radius of 50.
					p.spigot().playEffect(c.getLocation(), Effect.FLAME, 0, 0, 0, 0, 0, 0.2f, 8, 50);
				}
			}
		}
	}
	
	/**
	 * Casts straight to the v1_9_R1 CraftCreeper, so it must only run on a server with those
	 * classes; the countdowns below call it with -1 when their count runs out.
	 */
	public void customizeCreeper(Creeper c, int fuse){
		//Getting NMS version creeper of custom bukkit entity
		net.minecraft.server.v1_9_R1.EntityCreeper ec = (((CraftCreeper) c).getHandle());
		//Get maxFuseTicks
		Field mft = null;
		//Get explosionRadius
		Field exr = null;
		try {
			// Looked up on EntityCreeper itself, since getDeclaredField does not search
			// superclasses; setAccessible below lets the write through whatever the field's access
			// modifier.
			mft = net.minecraft.server.v1_9_R1.EntityCreeper.class.getDeclaredField("maxFuseTicks");
			exr = net.minecraft.server.v1_9_R1.EntityCreeper.class.getDeclaredField("explosionRadius");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		mft.setAccessible(true);
		exr.setAccessible(true);
		try {
			//Set maxFuseTicks to the given fuse
			mft.setInt(ec, fuse);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as customizeCreeper but for v1_8_R3 classes; called when isVersionUnder1_9() is true.
	 */
	public void customizeCreeperOtherVersion(Creeper c, int fuse){
		//Getting NMS version creeper of custom bukkit entity
		net.minecraft.server.v1_8_R3.EntityCreeper ec = (((org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreeper) c).getHandle());
		//Get maxFuseTicks
		Field mft = null;
		//Get explosionRadius
		Field exr = null;
		try {
			mft = net.minecraft.server.v1_8_R3.EntityCreeper.class.getDeclaredField("maxFuseTicks");
			exr = net.minecraft.server.v1_8_R3.EntityCreeper.class.getDeclaredField("explosionRadius");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		
		mft.setAccessible(true);
		exr.setAccessible(true);
		try {
			//Set maxFuseTicks to the given fuse
			mft.setInt(ec, fuse);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs for every spawn event, skips cancelled ones itself and acts only on creepers.
	 */
	@EventHandler
	public void onSpawn(CreatureSpawnEvent e){
		if(!e.isCancelled()){
			if(e.getEntity() instanceof Creeper){
				Creeper creeper = (Creeper) e.getEntity();
				// The name checks run in a task three ticks after the event, so a name set on the
				// creeper just after it spawned is still seen.
				new BukkitRunnable(){
					public void run(){
						if(creeper.getCustomName() == null) return;
						// Stands apart from the if/else chain below; amplifier 100 is resistance
						// level 101, lasting Integer.MAX_VALUE ticks, in effect for the creeper's
						// lifetime.
						if(creeper.getCustomName().equals(main.getNukeCreeperName())) creeper.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 100));
						if(creeper.getCustomName().equals(main.getChargedCreeperName())){
							creeper.setPowered(true);
						}else if(creeper.getCustomName().equals(main.getAutoIgniteEgg().getItemMeta().getDisplayName())){
							creeper.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 100));
							runFlame(creeper);
							// Once cleared, the creeper no longer carries the egg's name into
							// later checks on its name.
							creeper.setCustomName("");
							// Countdown task run every tick from now; its fields keep the creeper,
							// the count and the label stand between runs.
							new BukkitRunnable(){
								Creeper target = creeper;
								int explosionTimer = 100;
								ArmorStand stand;
								public void run(){
									// The stand test keeps this cleanup from running before the
									// first tick has created the label.
									if(stand != null && (target.isDead() || target == null)){
										// Removes every invisible armor stand within 10 blocks,
										// not only this countdown's label.
										for(Entity ent : stand.getNearbyEntities(10, 10, 10)){
											if(ent instanceof ArmorStand && !((ArmorStand) ent).isVisible()){
												ent.remove();
											}
										}
										stand.remove();
										cancel();
									}
									// First tick only: the label is an invisible, gravity-free
									// armor stand half a block below the creeper that shows just
									// its name.
									if(explosionTimer == 100){
										stand = (ArmorStand) creeper.getWorld().spawnEntity(creeper.getLocation().add(0, -0.5, 0), EntityType.ARMOR_STAND);
										stand.setArms(false); 
										stand.setVisible(false); 
										stand.setBasePlate(false); 
										stand.setGravity(false); 
										stand.setMarker(false); 
										stand.setCustomNameVisible(true);
									}
									//Jump straight to the last 0.59 of the countdown
									if(explosionTimer == 99){
										// Trace: tick 1 shows 1.0 and leaves 99, tick 2 jumps to
										// 59 and shows 0.59, then one step per tick down to 0.0;
										// the run that finds -1 ends it, 62 ticks (about 3 s)
										// after the start.
										explosionTimer = 59;
									}else if(explosionTimer == 45 || explosionTimer == 40 || explosionTimer == 35 || explosionTimer == 30 
											|| explosionTimer == 25 || explosionTimer == 20 || explosionTimer == 15 || explosionTimer == 10 || explosionTimer == 5){
										stand.teleport(target);
									}else if(explosionTimer < 0){
										for(Entity ent : stand.getNearbyEntities(10, 10, 10)){
											if(ent instanceof ArmorStand && !((ArmorStand) ent).isVisible()){
												ent.remove();
											}
										}
										if(main.isVersionUnder1_9()){
				                        	customizeCreeperOtherVersion(creeper, -1);
				                        }else{
				                        	customizeCreeper(creeper, -1);
				                        }
										stand.remove();
										cancel();
									}
									// The count over 100 is shown directly: 59 gives 0.59, 100
									// gives 1.0, 50 gives 0.5.
									stand.setCustomName(ChatColor.RED + "" + ChatColor.BOLD + Double.toString((double) explosionTimer/100));
									explosionTimer--;
								}
							}.runTaskTimer(main, 0, 1);
						}else if(creeper.getCustomName().equals(main.getPopulousEgg().getItemMeta().getDisplayName())){
							creeper.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 100));
							runFlame(creeper);
							for(int j=0; j < 4; j++){
								new BukkitRunnable(){
									// nextInt(6)-3 yields -3 to 2, so offsets lean one block
									// toward negative x and z.
									int randomX = random.nextInt(6)-3;
									int randomZ = random.nextInt(6)-3;
									// Field initializers run when each task object is built inside
									// the loop, so all four creepers spawn at once, before
									// creeper.remove() below.
									Creeper target = (Creeper) creeper.getWorld().spawnEntity(creeper.getLocation().add(randomX, 0.5, randomZ), EntityType.CREEPER);
									ArmorStand stand;
									int explosionTimer = 100;
									public void run(){
										// First tick gives the new creeper lasting resistance and
										// creates its label; doing this before the death check
										// means stand is never null there.
										if(explosionTimer == 100){
											target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 100));
											stand = (ArmorStand) target.getWorld().spawnEntity(target.getLocation().add(0, -0.5, 0), EntityType.ARMOR_STAND);
											stand.setArms(false); 
											stand.setVisible(false); 
											stand.setBasePlate(false); 
											stand.setGravity(false); 
											stand.setMarker(false); 
											stand.setCustomNameVisible(true);
										}
										if(target.isDead() || target == null){
											for(Entity ent : stand.getNearbyEntities(10, 10, 10)){
												if(ent instanceof ArmorStand && !((ArmorStand) ent).isVisible()){
													ent.remove();
												}
											}
											stand.remove();
											cancel();
										}
										// Same timeline as the auto-ignite countdown: 1.0, then
										// 0.59 down to 0.0, then the fuse write.
										if(explosionTimer == 99){
											explosionTimer = 59;
										}else if(explosionTimer == 45 || explosionTimer == 40 || explosionTimer == 35 || explosionTimer == 30 
												|| explosionTimer == 25 || explosionTimer == 20 || explosionTimer == 15 || explosionTimer == 10 || explosionTimer == 5){
											stand.teleport(target);
										}else if(explosionTimer < 0){
											for(Entity ent : stand.getNearbyEntities(10, 10, 10)){
												if(ent instanceof ArmorStand && !((ArmorStand) ent).isVisible()){
													ent.remove();
												}
											}
											if(main.isVersionUnder1_9()){
							                        customizeCreeperOtherVersion(target, -1);
							                }else{
							                        customizeCreeper(target, -1);
							                }
											stand.remove();
											cancel();
										}
										stand.setCustomName(ChatColor.RED + "" + ChatColor.BOLD + Double.toString((double) explosionTimer/100));
										explosionTimer--;
									}
								}.runTaskTimer(main, 0, 1);
							}
							// Runs right after scheduling, when the four tasks have already
							// spawned their creepers.
							creeper.remove();
						}
					}
				}.runTaskLater(main, 3L);
			}
		}
	}
}
