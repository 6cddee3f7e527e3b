// Stand-in (stubs/) for Minecraft's v1_9_R1 NBTTagCompound: named strings and nested compounds.
package net.minecraft.server.v1_9_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, Object> map = new HashMap<>();

	public void setString(String key, String value) {
		map.put(key, value);
	}

	public void set(String key, NBTTagCompound value) {
		map.put(key, value);
	}

	public String getString(String key) {
		Object value = map.get(key);
		return value instanceof String ? (String) value : "";
	}

	public NBTTagCompound getCompound(String key) {
		Object value = map.get(key);
		return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map);
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}

	@Override
	public String toString() {
		// Prints the Java map form {key=value}, unlike Minecraft's tag text with colons and quoted
		// strings.
		return map.toString();
	}
}
