// Stand-in (stubs/) for the Bukkit API's org.bukkit.event.EventPriority, in calling order.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
