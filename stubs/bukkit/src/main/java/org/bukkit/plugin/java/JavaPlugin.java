// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private final Logger logger = new Logger(null, null)
	{
		@Override
		public void log(LogRecord record)
		{
			Bukkit.getServer().out.println(record.getLevel() + " [" + description.getName() + "] " + record.getMessage());
		}
	};

	public void init(PluginDescriptionFile description)
	{
		this.description = description;
		configFile = new File("plugins/" + description.getName(), "config.yml");
	}

	public Logger getLogger()
	{
		return logger;
	}

	// Copies the jar's config.yml to plugins/<name>/ unless it is there
	public void saveDefaultConfig()
	{
		if(configFile.exists())
		{
			return;
		}
		configFile.getParentFile().mkdirs();
		try(InputStream stream = getClass().getResourceAsStream("/config.yml"))
		{
			Files.copy(stream, configFile.toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig()
	{
		if(config == null)
		{
			// A missing file throws here and missing keys give null, while Bukkit treats a missing
			// file as empty and fills absent keys from the jar's config.yml.
			try(InputStream stream = Files.newInputStream(configFile.toPath()))
			{
				config = new FileConfiguration(stream);
			}
			catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public PluginCommand getCommand(String name)
	{
		return Bukkit.getServer().getPluginCommand(name);
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}
}
