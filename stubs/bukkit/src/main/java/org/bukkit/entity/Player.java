// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private int level;

	public Player(String name, int level, boolean op)
	{
		this.name = name;
		this.level = level;
		this.op = op;
	}

	public void sendMessage(String message)
	{
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission)
	{
		// Every permission follows op status alone, unlike Bukkit's checks per node.
		return op;
	}

	public World getWorld()
	{
		return new World();
	}

	public Location getLocation()
	{
		return new Location();
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public float getExp()
	{
		// Always 0 here, while Bukkit returns progress toward the next level.
		return 0;
	}

	@Override
	public String toString()
	{
		return name + ": level " + level + inventory;
	}
}
