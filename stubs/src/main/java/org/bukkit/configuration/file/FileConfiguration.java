// Bukkit stand-in.
package org.bukkit.configuration.file;

public class FileConfiguration {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}
}
