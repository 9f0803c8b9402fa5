// Stand-in for Bukkit's PluginDescriptionFile: plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration
{
	/**
	 * Reads without checks, while Bukkit rejects a plugin.yml that lacks name, main or version.
	 */
	public PluginDescriptionFile(InputStream stream)
	{
		super(stream);
	}

	public String getName()
	{
		return getString("name");
	}

	public String getMain()
	{
		return getString("main");
	}

	public String getVersion()
	{
		return getString("version");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands()
	{
		return (Map<String, Map<String, Object>>) values.get("commands");
	}
}
