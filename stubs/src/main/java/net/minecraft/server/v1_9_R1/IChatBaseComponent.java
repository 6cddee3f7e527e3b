// Stand-in (stubs/) for Minecraft's v1_9_R1 IChatBaseComponent: a piece of chat text.
package net.minecraft.server.v1_9_R1;

public class IChatBaseComponent {
	private final String text;

	public IChatBaseComponent(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
