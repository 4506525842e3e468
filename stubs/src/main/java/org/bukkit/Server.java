// Bukkit stand-in.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

// The server: loads one plug-in from its plugin.yml and prints what it does, one line each.
public class Server {
	private static final Logger LOGGER = Logger.getLogger("Minecraft");
	static {
		LOGGER.setUseParentHandlers(false);
		LOGGER.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				Bukkit.getServer().print("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginLoader pluginLoader = new PluginLoader();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public PluginDescriptionFile description;
	public JavaPlugin plugin;
	public final List<Recipe> recipes = new ArrayList<Recipe>();

	public Server() {
		Bukkit.setServer(this);
	}

	// file: the plug-in's jar or classes folder
	public void load(File file) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		pluginLoader.enablePlugin(plugin);
	}

	public void dispatch(Player sender, String label, String[] args) {
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			if (command.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).contains(label.toLowerCase())) {
				// Return value ignored and no plugin.yml permission check; Bukkit tests that
				// permission and sends the usage on false.
				plugin.onCommand(sender, new Command(), label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public void print(String line) {
		System.out.println(line.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginLoader getPluginLoader() {
		return pluginLoader;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		// Exact, case-sensitive lookup; Bukkit also matches names case-insensitively and by
		// prefix.
		return players.get(name);
	}

	public void broadcastMessage(String message) {
		// Prints one line; Bukkit messages each permitted player and returns how many received it.
		print("broadcast: " + message);
	}

	public void addRecipe(ShapelessRecipe recipe) {
		recipes.add(recipe);
		print("recipe added: " + recipe.getIngredientList() + " gives " + recipe.getResult());
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}
}
