// Stand-in for Bukkit's static entry point: it answers with the stand-in server that is running.
package org.bukkit;

public final class Bukkit
{
	static Server server;

	public static Server getServer()
	{
		return server;
	}
}
