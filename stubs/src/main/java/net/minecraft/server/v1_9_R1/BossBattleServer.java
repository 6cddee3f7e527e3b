// Stand-in (stubs/) for Minecraft's v1_9_R1 BossBattleServer: a boss bar that reports its title.
package net.minecraft.server.v1_9_R1;

import org.bukkit.Bukkit;

public class BossBattleServer {
	public IChatBaseComponent title;

	public void sendUpdate(PacketPlayOutBoss.Action action) {
		Bukkit.getServer().print("boss bar " + action + ": " + title);
	}
}
