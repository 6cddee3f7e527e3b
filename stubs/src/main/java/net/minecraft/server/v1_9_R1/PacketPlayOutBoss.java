// Stand-in (stubs/) for Minecraft's v1_9_R1 PacketPlayOutBoss: its update kinds.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutBoss {
	public enum Action {
		UPDATE_NAME
	}
}
