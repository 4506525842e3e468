// Bukkit stand-in.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

// The console sets the public fields; what the plug-in does is printed, one line each.
public class Player extends Entity implements CommandSender {
	private final Server server;
	private final String name;
	public Location location;
	public ItemStack itemInHand = new ItemStack(Material.AIR);
	public boolean op;
	public final Set<String> permissions = new HashSet<String>();
	private final Set<Player> hidden = new HashSet<Player>();
	private boolean allowFlight;
	private double health = 20;
	private int foodLevel = 20, fireTicks;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	private void print(String line) {
		server.print(name + " " + line);
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		// Ops get every node and others only added ones; Bukkit also applies each permission's
		// declared default.
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		server.print(name + ": " + message);
	}

	public void teleport(Location to) {
		// No teleport event fires and nothing is returned, unlike Bukkit.
		location = to;
		print("teleported to " + to);
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		print("flight " + flight);
	}

	public void setHealth(double health) {
		// No range check; Bukkit rejects health below zero or above max.
		this.health = health;
		print("health " + health);
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
		print("food " + foodLevel);
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
		print("fire " + fireTicks);
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			print("stops seeing " + player.name);
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			print("sees " + player.name + " again");
		}
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print("hears " + sound);
	}

	public void playEffect(Location location, Effect effect, int data) {
		print("sees effect " + effect + " " + data + " at " + location);
	}

	@Override
	public String toString() {
		return name;
	}
}
