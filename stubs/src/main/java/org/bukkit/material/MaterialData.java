// Stand-in (stubs/) for the Bukkit API's org.bukkit.material.MaterialData: a material with a data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() {
		return data == 0 ? type.name() : type + ":" + data;
	}
}
