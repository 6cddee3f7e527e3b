// Stand-in (stubs/) for the Bukkit API's org.bukkit.entity.LivingEntity: health and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private final List<PotionEffect> effects = new ArrayList<>();
	private double health = getMaxHealth();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		Bukkit.getServer().print(this + " gets " + effect);
		return true;
	}

	public double getMaxHealth() {
		return 20;
	}

	public void setHealth(double health) {
		// No range check here; Bukkit throws IllegalArgumentException for health below 0 or above
		// getMaxHealth().
		this.health = health;
	}

	@Override
	public String toString() {
		return super.toString() + " health " + health + (effects.isEmpty() ? "" : " effects " + effects);
	}
}
