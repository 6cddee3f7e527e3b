// Stand-in (stubs/) for Minecraft's v1_8_R3 EntityCreeper: the private fields the plugin reaches by reflection.
package net.minecraft.server.v1_8_R3;

public class EntityCreeper {
	private int maxFuseTicks = 30;
	private int explosionRadius = 3;
}
