// Stand-in for Bukkit's PlayerInventory: 36 slots of 64.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class PlayerInventory
{
	private final Map<Material, Integer> items = new EnumMap<>(Material.class);

	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks)
	{
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < stacks.length; i++)
		{
			// Caps each material at 2304 in total, while Bukkit fills shared slots stack by stack.
			int added = Math.min(stacks[i].amount, 36 * 64 - items.getOrDefault(stacks[i].type, 0));
			items.merge(stacks[i].type, added, Integer::sum);
			if(added < stacks[i].amount)
			{
				left.put(i, new ItemStack(stacks[i].type, stacks[i].amount - added));
			}
		}
		return left;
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
