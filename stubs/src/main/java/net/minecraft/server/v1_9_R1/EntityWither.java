// Stand-in (stubs/) for Minecraft's v1_9_R1 EntityWither: its boss bar in the private field bE.
package net.minecraft.server.v1_9_R1;

public class EntityWither {
	private final BossBattleServer bE = new BossBattleServer();
}
