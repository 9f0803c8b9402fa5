/*
 * Turns a player's experience levels into experience bottles for the se command. With no argument
 * it converts every level and resets the level to 0; with one numeric argument it converts that
 * many of the top levels and lowers the level by the same amount. The XP worth of the levels comes
 * from a three-piece formula, xp, and is divided by 7 XP per bottle, with any remainder cut off.
 * Bottles go into the inventory, and drop throws whatever does not fit at the player's feet.
 * Console senders are refused, and more than one argument returns false.
 */
package net.oy4.shareexp;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class commandHandler implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] split)
	{
		// Needed before the Player casts below; the console only gets a notice.
		if(!(sender instanceof Player))
		{
			sender.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You can only execute this command as a player.");
			return true;
		}
		
		if(split.length == 0)
		{
			Player player = (Player) sender;
			
			if(player.hasPermission("shareexp.tradeall"))
			{
				PlayerInventory pi = player.getInventory();
				// Only whole levels are converted; the partial progress read from getExp is
				// replaced by each branch below.
				int totalLevels = player.getLevel();
				double totalXp;
			
				totalXp = player.getExp();
				
				if(totalLevels == 0)
				{
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You don't have enough XP to convert to bottles.");
					return true;
				}
				else if(totalLevels == 1)
				{
					// Level 1 gives 17 XP, and 17 / 7.0 = 2.43 is cut to 2 bottles.
					totalXp = totalLevels * 17;
					
					double bottleNum = totalXp / 7.0;
					
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					drop(player, pi.addItem(Bottle));
					
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " level has been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				else if(totalLevels > 1 && totalLevels <= 15)
				{
					// Below level 16 each level is worth 17 XP; level 15 gives 255 / 7.0 = 36.4,
					// so 36 bottles.
					totalXp = totalLevels * 17;
				
					double bottleNum = totalXp / 7.0;
				
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					drop(player, pi.addItem(Bottle));
				
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				else if(totalLevels >= 16 && totalLevels <= 30)
				{
					// Total XP needed to reach this level, converted at 7 XP per bottle
					totalXp = (360 + ((1.5 * (totalLevels * totalLevels)) - (29.5 * totalLevels)));
					
					// Level 16 gives 360 + 384 - 472 = 272 XP, and 272 / 7.0 is cut to 38 bottles.
					double bottleNum = totalXp / 7.0;
					
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					drop(player, pi.addItem(Bottle));
					
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				else if(totalLevels >= 31)
				{
					// Same value xp gives above level 30; level 31 gives 2220 + 3363.5 - 4696.5 =
					// 887 XP, so 126 bottles.
					totalXp = (2220 + ((3.5 * (totalLevels * totalLevels)) - (151.5 * totalLevels)));
					
					double bottleNum = totalXp / 7.0;
				
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					drop(player, pi.addItem(Bottle));
					
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				// Runs after whichever branch matched, so the level is cleared only once the
				// bottles are handed out; a negative level matches no branch and is still reset.
				player.setLevel(0);
				return true;
			}
			else
			{
				player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You do not have permission to do that.");
				return true;
			}
		}
		else if(split.length == 1)
		{
			Player player = (Player) sender;
			if(player.hasPermission("shareexp.tradesome"))
			{
				PlayerInventory pi = player.getInventory();
				double totalXp;
				
				try 
				{
					totalXp = player.getExp();
					
					// Parsed as a double and then truncated, so "2.9" converts 2 levels; text that
					// is not a number throws into the catch below.
					int totalLevels = (int) Double.parseDouble(split[0]);
					
					// Levels are taken from the top, so the bottle count is the XP between the
					// current level and the level left afterwards.
					if(totalLevels > 0 && totalLevels <= player.getLevel())
					{
						if(totalLevels == 1)
						{
							// One level is worth what the current level cost: from level 31 that
							// is 887 - 825 = 62 XP, so 8 bottles.
							totalXp = xp(player.getLevel()) - xp(player.getLevel() - totalLevels);
							
							double bottleNum = totalXp / 7.0;
							
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							drop(player, pi.addItem(Bottle));
							
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " level has been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						else if(totalLevels > 1 && totalLevels <= 15)
						{
							// At level 20, converting 5 gives xp(20) = 370 minus xp(15) = 255,
							// which leaves 115 XP, or 16 bottles, and the player drops to level
							// 15.
							totalXp = xp(player.getLevel()) - xp(player.getLevel() - totalLevels);
							
							double bottleNum = totalXp / 7.0;
							
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							drop(player, pi.addItem(Bottle));
							
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						else if(totalLevels >= 16 && totalLevels <= 30)
						{
							// The XP of the top levels held, converted at 7 XP per bottle
							totalXp = xp(player.getLevel()) - xp(player.getLevel() - totalLevels);
							
							double bottleNum = totalXp / 7.0;
							
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							drop(player, pi.addItem(Bottle));
							
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						else if(totalLevels >= 31)
						{
							totalXp = xp(player.getLevel()) - xp(player.getLevel() - totalLevels);
							
							double bottleNum = totalXp / 7.0;
							
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							drop(player, pi.addItem(Bottle));
							
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						// Lowered only after the XP difference has been worked out from the old
						// level.
						player.setLevel(player.getLevel() - totalLevels);
						return true;
					}
					else if(totalLevels > player.getLevel())
					{
						player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You don't have enough XP to convert to bottles.");
						return true;
					}
				} 
				catch (NumberFormatException ex)
				{
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You didn't enter a valid number.");
					// Returning false makes Bukkit show the command's usage text along with this
					// message.
					return false;
				}
			}
			else
			{
				player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You do not have permission to do that.");
				return true;
			}
		}
		else return false;
		// Reached when the count is 0 or negative, or is "NaN", which casts to 0; nothing is
		// converted and Bukkit shows the usage text.
		return false;
	}
	
	// Total XP needed to reach a level
	private static double xp(int level)
	{
		// Gives 17 per level up to 15, then quadratics, so the totals keep rising across the
		// joins: xp(15) = 255, xp(16) = 272, xp(30) = 825, xp(31) = 887.
		return level <= 15 ? level * 17 : level <= 30 ? 360 + 1.5 * level * level - 29.5 * level : 2220 + 3.5 * level * level - 151.5 * level;
	}
	
	// What the inventory can't hold is dropped
	private static void drop(Player player, HashMap<Integer, ItemStack> left)
	{
		// addItem returns the stacks it could not place, keyed by argument index, so an empty map
		// drops nothing.
		for(ItemStack stack : left.values())
		{
			player.getWorld().dropItemNaturally(player.getLocation(), stack);
		}
	}
}
