// Stand-in for Bukkit's PlayerInventory: keeps what it is given, counted by material.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

public class PlayerInventory
{
	private final Map<Material, Integer> items = new EnumMap<>(Material.class);

	public void addItem(ItemStack... stacks)
	{
		for(ItemStack stack : stacks)
		{
			items.merge(stack.type, stack.amount, Integer::sum);
		}
	}

	@Override
	public String toString()
	{
		String text = "";
		for(Map.Entry<Material, Integer> item : items.entrySet())
		{
			text += ", " + item.getKey() + " x" + item.getValue();
		}
		return text;
	}
}
