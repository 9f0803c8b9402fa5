// Stand-in for Bukkit's World: prints what is dropped.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World
{
	public Item dropItemNaturally(Location location, ItemStack item)
	{
		Bukkit.getServer().out.println("Dropped " + item);
		return new Item()
		{
		};
	}
}
