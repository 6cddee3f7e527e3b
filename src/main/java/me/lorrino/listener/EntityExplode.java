/*
 * Adds effects to creeper explosions through two handlers on the same event. The LOWEST one runs
 * first and, for a creeper named as main's lucky creeper, turns every mob spawner in the blast
 * into a dropped spawner item and takes it out of the blast's block list. The MONITOR one removes
 * invisible armor stands (the countdown labels) near any exploding creeper and, for an uncancelled
 * blast by a creeper whose name is among main's configured names, starts the effect tied to that
 * name, mostly through scheduled tasks. updateWitherBarName renames a wither's boss bar by
 * reflection on v1_9_R1 classes.
 */
package me.lorrino.listener;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Random;

import me.lorrino.core.CreeperMain;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_9_R1.BossBattleServer;
import net.minecraft.server.v1_9_R1.PacketPlayOutBoss;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftWither;
import org.bukkit.craftbukkit.v1_9_R1.util.CraftChatMessage;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class EntityExplode implements Listener{
	private Random random = new Random();
	private CreeperMain main;
	public EntityExplode(CreeperMain main){
		this.main = main;
	}
	/**
	 * Copies the wither's custom name, or Wither when it has none, into the title of the
	 * BossBattleServer held in a declared EntityWither field and sends an UPDATE_NAME packet;
	 * every reflection failure is swallowed, leaving the bar as it was.
	 */
	void updateWitherBarName(Wither w)
    {
        String name = w.getCustomName();

        if (name == null) name = "Wither";
        try{
            Field f = net.minecraft.server.v1_9_R1.EntityWither.class.getDeclaredField("bE");
            f.setAccessible(true);
            BossBattleServer server = (BossBattleServer) f.get(((CraftWither) w).getHandle());
            server.title = CraftChatMessage.fromString(name, true)[0];
            server.sendUpdate(PacketPlayOutBoss.Action.UPDATE_NAME);
        }catch(NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {}
    }
	/**
	 * LOWEST priority runs before other handlers, so spawners are pulled out before the blast is
	 * applied or seen elsewhere.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
    public void onExplodeOther(EntityExplodeEvent e){
    	if(e.getEntity() instanceof Creeper){
    		Creeper creeper = (Creeper) e.getEntity();
        	if(creeper.getCustomName() == null) return;
        	if(creeper.getCustomName().equals(main.getLuckyCreeperName())){
        		Location loc = creeper.getLocation();
				// An explicit Iterator is needed so iter.remove() can drop blocks from the list
				// mid-loop without a ConcurrentModificationException.
				Iterator<Block> iter = e.blockList().iterator();
				while(iter.hasNext()){
					Block b = iter.next();
					if(b.getType() == Material.MOB_SPAWNER){
						// With main's spawner helper the drop keeps the spawner's entity type and
						// custom name; without it a plain spawner item drops.
						if(main.getSpawner() != null){
							short s = main.getSpawner().getSpawnerEntityID(b);
							// Location.add changes loc itself, so successive spawners drop one
							// block higher each: the first at +1, the second at +2.
							loc.getWorld().dropItemNaturally(loc.add(0, 1, 0), 
									main.getSpawner().newSpawnerItem(s, main.getSpawner().getCustomSpawnerName(
											main.getSpawner().eid2MobID.get(s)), 1, false));
						}else{
							loc.getWorld().dropItemNaturally(loc.add(0, 1, 0), new ItemStack(Material.MOB_SPAWNER));
						}
						// Clearing the block and removing it from the list keeps the blast from
						// also breaking it.
						b.setType(Material.AIR);
						iter.remove();
					}
				}
        	}
    	}	
    }
    /**
     * MONITOR runs after all other handlers; the stands are cleared for every blast, the egg
     * effects only for a blast that no other handler cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onExplode(EntityExplodeEvent e){
        if(e.getEntity() instanceof Creeper){
        	Creeper creeper = (Creeper) e.getEntity();
        	String customName = creeper.getCustomName();
        	// Labels are cleared before the cancel check, so even a cancelled blast removes them.
        	for(Entity ent : creeper.getNearbyEntities(10, 10, 10)){
				if(ent instanceof ArmorStand && !((ArmorStand) ent).isVisible()){
					ent.remove();
				}
			}
        	// The name must be one of the values in main's name map before any branch is tested.
        	if(!e.isCancelled() && main.getEntityCreeperNames().containsValue(customName)){
        		if(customName.equals(main.getMachineGunCreeperName())){
        			// Machine gun: TNT appears 2 blocks above the spot, first after 3 ticks, then
        			// every 5; timer is raised before the test, so amount 3 gives TNT at ticks 3,
        			// 8 and 13, and any amount below 1 still gives one.
        			new BukkitRunnable(){
        				Location loc = creeper.getLocation().add(0, 2, 0);
        				int timer = 0;
        				public void run(){
        					timer++;
        					creeper.getWorld().spawnEntity(loc, EntityType.PRIMED_TNT);
        					
        					if(timer >= main.getMachineGunAmount()){
        						cancel();
        					}
        				}
        			}.runTaskTimer(main, 3, 5);
        			
        		}else if(customName.equals(main.getDrainingCreeperName())){
        			// Draining: loc moves to the corner at -2 on each axis, so the loops cover a
        			// 5x5x5 cube centred on the creeper, turning both kinds of water to air.
        			Location loc = creeper.getLocation();
        			loc.add(-2, -2, -2);
        			for(int k=0; k < 5; k++){
        				for(int j=0; j < 5; j++){
        					for(int l=0; l < 5; l++){
        						Block b = new Location(loc.getWorld(), loc.getX()+k, loc.getY()+j, loc.getZ()+l).getBlock();
        						if(b.getType() == Material.WATER || b.getType() == Material.STATIONARY_WATER){
        							b.setType(Material.AIR);
        						}
        					}
        				}
        			}
        		}else if(customName.equals(main.getWitherCreeperName())){
        			// Wither: the name starts at the full duration, and the task, first run after
        			// 20 ticks, counts from duration-1; duration 3 shows 3, then 2, then 1, and
        			// removes the wither on the third second.
        			int witherDuration = main.getWitherDuration();
        			Wither wither = (Wither) creeper.getWorld().spawnEntity(creeper.getLocation(), EntityType.WITHER);
        			wither.setCustomName(ChatColor.RED + "" + ChatColor.BOLD + "" + witherDuration + "sec left");
        			// The bar update uses v1_9_R1 classes, so it is skipped when isVersionUnder1_9() is
        			// true.
        			if(!main.isVersionUnder1_9()){
	        			updateWitherBarName(wither);
        			}
        			new BukkitRunnable(){
        				int timer = witherDuration-1;
        				public void run(){
        					if(timer <= 0){
        						wither.remove();
        						cancel();
        					}
        					wither.setCustomName(ChatColor.RED + "" + ChatColor.BOLD + "" + Integer.toString(timer) + "sec left");
        					if(!main.isVersionUnder1_9()){
			        			updateWitherBarName(wither);
        					}
        					// Health is restored to full every second, so the wither lasts the
        					// whole timer unless something else removes it.
        					wither.setHealth(wither.getMaxHealth());
        					timer--;
        				}
        			}.runTaskTimer(main, 20, 20);
        		}else if(customName.equals(main.getNukeCreeperName())){
        			// Nuke: the creeper's own blast is cancelled and replaced by a power-10
        			// explosion at the same spot.
        			e.setCancelled(true);
        			creeper.getWorld().createExplosion(creeper.getLocation(), 10);
        			creeper.remove();
        		}else if(customName.equals(main.getFieryCreeperName())){
        			// Fiery: three ticks after the blast, air in an 8x3x8 box spanning -4 to +3 on
        			// x and z and -1 to +1 on y is set on fire.
        			new BukkitRunnable(){
        				Location loc = creeper.getLocation().add(-4, -1, -4);
        				public void run(){
        					for(int k=0; k < 8; k++){
                				for(int j=0; j < 3; j++){
                					for(int l=0; l < 8; l++){
                						Block b = new Location(loc.getWorld(), loc.getX()+k, loc.getY()+j, loc.getZ()+l).getBlock();
                						if(b.getType() == Material.AIR){
                							b.setType(Material.FIRE);
                						}
                					}
                				}
        					}
        				}
        			}.runTaskLater(main, 3L);
        		}else if(customName.equals(main.getFlashBangCreeperName())){
        			// Flashbang: the owner is read from main's saved-creeper map and then dropped
        			// from it; with no entry owner is null, equals never matches, and every nearby
        			// player is hit.
        			Player owner = main.getCreepersSaved().get(creeper);
            		main.getCreepersSaved().remove(creeper);
        			for(Entity ent : creeper.getNearbyEntities(8, 8, 8)){
        				if(ent instanceof Player){
        					Player nearby = (Player) ent;
        					if(nearby.equals(owner)) continue;
        					// Each effect lasts 200 ticks (10 s) at amplifier 4, which is level 5.
        					nearby.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 4));
        					nearby.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 4));
        					nearby.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 4));
        				}
        			}
        		}else if(customName.equals(main.getSmokerCreeperName())){
        			// Smoker: the centre and four neighbouring positions are fixed at the blast;
        			// every 3 ticks for 40 runs (120 ticks, 6 s), each player within 20 by 10 by
        			// 20 gets five rounds of smoke at each position.
        			new BukkitRunnable(){
        				Location loc = creeper.getLocation();
        				Location loc2 = creeper.getLocation().add(-1, 0, 0);
        				Location loc3 = creeper.getLocation().add(1, 0, 0);
        				Location loc4 = creeper.getLocation().add(0, 0, 1);
        				Location loc5 = creeper.getLocation().add(0, 0, -1);
        				int counter = 0;
        				public void run(){
        					counter++;
        					for(Entity ent : creeper.getNearbyEntities(20, 10, 20)){
            					if(ent instanceof Player){
            						Player close = (Player) ent;
            						for(int i=0; i < 5; i++){
            							close.spigot().playEffect(loc5, Effect.LARGE_SMOKE, 0, 0, 0, 0, 0, 0.15f, 10, 50);
            							close.spigot().playEffect(loc4, Effect.LARGE_SMOKE, 0, 0, 0, 0, 0, 0.15f, 10, 50);
            							close.spigot().playEffect(loc2, Effect.LARGE_SMOKE, 0, 0, 0, 0, 0, 0.15f, 10, 50);
            							close.spigot().playEffect(loc3, Effect.LARGE_SMOKE, 0, 0, 0, 0, 0, 0.15f, 10, 50);
            							close.spigot().playEffect(loc, Effect.LARGE_SMOKE, 0, 0, 0, 0, 0, 0.15f, 10, 50);
            						}
            					}
            				}
        					if(counter >= 40) cancel();
        				}
        			}.runTaskTimer(main, 0, 3);
        		}else if(customName.equals(main.getSandStackerCreeperName())){
        			// Sand stacker: loc is moved up before each spawn, so 200 falling sand blocks
        			// fill the column from 1 to 200 above the creeper.
        			Location loc = creeper.getLocation();
        			for(int i=0; i < 200; i++){
        				loc.add(0, 1, 0);
        				creeper.getWorld().spawnFallingBlock(loc, Material.SAND, (byte) 0);
        			}
        		}
        	}
        }
    }
}
