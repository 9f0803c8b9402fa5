// Stand-in for a Minecraft server: loads one plug-in and runs the lines of standard input (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements PluginManager
{
	public final PrintStream out;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, CommandSender> senders = new HashMap<>();
	private JavaPlugin plugin;

	public Server(PrintStream out)
	{
		this.out = out;
		senders.put("console", message -> out.println("[console] " + message));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(System.out);
		server.load(new File(args[0]));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = input.readLine()) != null; )
		{
			server.run(line.trim().split("\\s+"));
		}
		server.stop();
	}

	public void load(File jar) throws Exception
	{
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		for(Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
		{
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(description);
		plugin.onEnable();
	}

	public void run(String... words)
	{
		CommandSender sender = senders.get(words[0]);
		if(words[0].equals("join"))
		{
			senders.put(words[1], new Player(words[1], Integer.parseInt(words[2]), words.length > 3 && words[3].equals("op")));
		}
		else if(sender == null || words.length < 2)
		{
			out.println("Unknown player or no command");
		}
		else
		{
			PluginCommand command = commands.get(words[1]);
			if(command == null)
			{
				sender.sendMessage("Unknown command");
			}
			else
			{
				command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
			}
			if(sender instanceof Player)
			{
				out.println(sender);
			}
		}
	}

	public void stop()
	{
		// Only the one plug-in's onDisable runs, while Bukkit disables every plug-in on shutdown.
		plugin.onDisable();
	}

	public PluginManager getPluginManager()
	{
		return this;
	}

	public Plugin getPlugin(String name)
	{
		// Only the single loaded plug-in is known, so any other name gives null, while Bukkit
		// looks up every loaded plug-in.
		return plugin.getDescription().getName().equals(name) ? plugin : null;
	}

	public PluginCommand getPluginCommand(String name)
	{
		return commands.get(name);
	}
}
