// Stand-in for Bukkit's ChatColor: the section sign and the colour's character.
package org.bukkit;

public enum ChatColor
{
	GREEN('a'), AQUA('b'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}
}
