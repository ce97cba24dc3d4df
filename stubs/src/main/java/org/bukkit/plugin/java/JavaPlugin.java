// Stand-in for the Bukkit API: a plug-in whose plugin.yml and config.yml come from its own class path,
// with its data folder under the server's plugins folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Reads plugin.yml from its own class path when constructed. It loads config.yml from the data
 * folder only on the first getConfig call, using the bundled config.yml, when present, as
 * defaults.
 */
public class JavaPlugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return new File(getServer().getPluginsFolder(), description.getName());
	}

	public Command getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = FileConfiguration.load(new File(getDataFolder(), "config.yml"));
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in != null) {
				config.setDefaults(new FileConfiguration(in));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		getConfig().save(new File(getDataFolder(), "config.yml"));
	}

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
			}
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
