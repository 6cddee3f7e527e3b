// Stand-in (stubs/) for Minecraft's v1_9_R1 EntityCreeper: the private fields the plugin reaches by reflection.
package net.minecraft.server.v1_9_R1;

public class EntityCreeper {
	private int maxFuseTicks = 30;
	private int explosionRadius = 3;
}
