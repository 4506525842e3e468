// Bukkit stand-in.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

// The server holds one plug-in: disabling it drops all listeners and tasks.
public class PluginLoader {
	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		plugin.getServer().getPluginManager().unregisterAll();
		plugin.getServer().getScheduler().cancelAllTasks();
	}
}
