// Stand-in (stubs/) for the Bukkit API's org.bukkit.entity.ArmorStand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
	private boolean visible = true;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	public void setArms(boolean arms) {
	}

	public void setBasePlate(boolean basePlate) {
	}

	/**
	 * Empty here, so nothing changes; in Bukkit this sets whether the stand falls.
	 */
	public void setGravity(boolean gravity) {
	}

	public void setMarker(boolean marker) {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public String toString() {
		return super.toString() + (visible ? "" : " invisible");
	}
}
