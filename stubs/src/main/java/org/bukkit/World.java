// Bukkit stand-in.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void playEffect(Location location, Effect effect, int data) {
		// Prints; Bukkit shows nearby players.
		Bukkit.getServer().print("effect " + effect + " " + data + " at " + location);
	}
}
