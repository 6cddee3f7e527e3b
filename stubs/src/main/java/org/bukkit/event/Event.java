// Stand-in (stubs/) for the Bukkit API's org.bukkit.event.Event, with the cancelled state of its events.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
