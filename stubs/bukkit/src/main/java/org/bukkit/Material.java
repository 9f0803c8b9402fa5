// Stand-in for Bukkit's Material: only what ShareExp hands out.
package org.bukkit;

public enum Material
{
	EXP_BOTTLE
}
