/*
 * Answers the about command: when the UpdateCheck setting is the string "true" and the shared
 * update checker reports a newer version, it announces that version first, then replies with the
 * installed version from the plugin description. It always returns true, so the server never shows
 * the usage text.
 */
package net.oy4.shareexp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class aboutHandler implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] split)
	{
		if("true".equals(Bukkit.getServer().getPluginManager().getPlugin("ShareExp").getConfig().getString("UpdateCheck")))
		{
			if(shareexp.updateChecker.updateNeeded())
			{
				sender.sendMessage(ChatColor.GREEN + "[ShareExp] " + ChatColor.AQUA +  "Newer version " + shareexp.updateChecker.getVersion() + " is available for download!");
			}
		}
		
		// Console and players get the same reply; the split only makes non-players return early.
		if(!(sender instanceof Player))
		{
			sender.sendMessage(ChatColor.GREEN + "[ShareExp] " + ChatColor.AQUA + "Version " + Bukkit.getServer().getPluginManager().getPlugin("ShareExp").getDescription().getVersion() + " by" + ChatColor.LIGHT_PURPLE + " Dovrel. " + ChatColor.AQUA + "Glad you enjoy it!");
			return true;
		}
		
		sender.sendMessage(ChatColor.GREEN + "[ShareExp] " + ChatColor.AQUA + "Version " + Bukkit.getServer().getPluginManager().getPlugin("ShareExp").getDescription().getVersion() + " by" + ChatColor.LIGHT_PURPLE + " Dovrel. " + ChatColor.AQUA + "Glad you enjoy it!");
		return true;
	}
}
