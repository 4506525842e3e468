// Bukkit stand-in.
package org.bukkit.event;

// Every event here keeps whether a handler cancelled it.
public class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
