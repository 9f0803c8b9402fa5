// Stand-in for Bukkit's FileConfiguration: a YAML file.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	protected final Map<String, Object> values;

	public FileConfiguration(InputStream stream)
	{
		values = new Yaml().load(stream);
	}

	public String getString(String path)
	{
		// Reads top-level keys only, while Bukkit also follows dotted paths.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
}
