/*
 * When a creeper dies, removes every invisible armor stand within 10 blocks (the countdown labels)
 * and, when main enables custom drops, may drop one item picked from main's creeper item list.
 */
package me.lorrino.listener;

import java.util.Random;

import me.lorrino.core.CreeperMain;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeathListener implements Listener{
	private Random random = new Random();
	private CreeperMain main;
	public EntityDeathListener(CreeperMain main){
		this.main = main;
	}
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e){
		if(e.getEntity() instanceof Creeper){
			for(Entity ent : e.getEntity().getNearbyEntities(10, 10, 10)){
				if(ent instanceof ArmorStand && !((ArmorStand) ent).isVisible()){
					ent.remove();
				}
			}
			if(main.getCustomDropsEnabled()){
				// nextInt(1000) yields 0 to 999 and the test is <, so a chance of 10 drops 10
				// times in 1000, and 0 never drops.
				if(random.nextInt(1000) < main.getCustomDropsChance()){
					// Each list entry is equally likely; an empty list makes nextInt throw
					// IllegalArgumentException.
					int index = random.nextInt(main.getCreeperItemStacks().size());
					// Dropped half a block up and across from the creeper's location.
					e.getEntity().getWorld().dropItem(e.getEntity().getLocation().add(0.5, 0.5, 0.5), main.getCreeperItemStacks().get(index));
				}
			}
		}
		
	}
}
