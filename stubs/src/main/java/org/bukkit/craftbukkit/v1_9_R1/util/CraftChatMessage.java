// Stand-in (stubs/) for CraftBukkit's v1_9_R1 CraftChatMessage: text into chat components.
package org.bukkit.craftbukkit.v1_9_R1.util;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;

public final class CraftChatMessage {
	private CraftChatMessage() {
	}

	public static IChatBaseComponent[] fromString(String message, boolean keepNewlines) {
		return new IChatBaseComponent[] { new IChatBaseComponent(message) };
	}
}
