// Bukkit API stand-in (see README).
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader {
	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		plugin.getServer().getPluginManager().unregisterEvents(plugin);
		plugin.getServer().getScheduler().cancelTasks(plugin);
	}
}
