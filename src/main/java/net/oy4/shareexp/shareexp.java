/*
 * Starts the plugin: it writes the default config if none exists and binds the shareexp and se
 * commands to their handlers. When enabled in the config, it checks a feed for a newer version and
 * may download it. Then it loads the chat prefix alias. The update checker and the alias are
 * static fields that the command handlers read.
 */
package net.oy4.shareexp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class shareexp extends JavaPlugin
{
	/**
	 * Set only when the update check runs; the about command reads it under the same config
	 * condition.
	 */
	protected static updateChecker updateChecker;
	
	static String customAlias = "ShareExp";
	
	public void onDisable()
	{
		getLogger().info("Unloaded Successfully. Good bye!");
	}
	
	public void onEnable()
	{
		// Comes before the getConfig reads below, so the keys have their defaults on first start.
		saveDefaultConfig();
		getCommand("shareexp").setExecutor(new aboutHandler());
		getCommand("se").setExecutor(new commandHandler());
		
		if("true".equals(getConfig().getString("UpdateCheck")))
		{
			try
			{
				updateChecker = new updateChecker(this, "http://dev.bukkit.org/bukkit-plugins/shareexp/files.rss");
				
				if(updateChecker.updateNeeded())
				{
					getLogger().info("A new version is available for download: " + updateChecker.getVersion());
					getLogger().info("Download it from " + updateChecker.getLink());
					if("true".equals(getConfig().getString("AutoUpdate")))
					{
						// Auto-update runs only inside the update check, and only when a newer
						// version was reported.
						downloadUpdate();
					}
				}
				else if(!updateChecker.updateNeeded())
				{
					getLogger().info("This is the most current version of the plugin.");
				}
			}
			catch(Exception e)
			{
				getLogger().info("An error occurred while checking for updates.");
			}
		}
		
		try
		{
			// Replaces the default prefix used in every command message.
			customAlias = getConfig().getString("CustomAlias");
		}
		catch(Exception e)
		{
			getLogger().info("The Custom Alias you have entered is invalid. It has been defaulted to 'ShareExp'.");
		}
		
		getLogger().info("Loaded Successfully! Report bugs on BukkitDev.");
	}
	
	public void downloadUpdate() 
	{		
		try
		{
			getLogger().info("Plugin has been updated to version " + updateChecker.getVersion());
			getLogger().info("Changes will take effect on next server reload.");
			
			// The new jar is copied in 1024-byte chunks to plugins/ShareExp.jar, relative to the
			// server's working directory; as the log lines above say, it takes effect on the next
			// reload.
			URL website = new URL(updateChecker.getLink()); 
			InputStream inStream = website.openStream(); 
			BufferedInputStream bufIn = new BufferedInputStream(inStream); 
			File fileWrite = new File("plugins/ShareExp.jar"); 
			OutputStream out = new FileOutputStream(fileWrite); 
			BufferedOutputStream bufOut = new BufferedOutputStream(out); 
			byte[] buffer = new byte[1024]; 
			
			int nRead; 
			while ((nRead = bufIn.read(buffer, 0, buffer.length)) > 0) 
			{ 
				bufOut.write(buffer, 0, nRead); 
			}
			
			bufOut.flush(); 
			out.close(); 
			inStream.close();
			
			getCommand("shareexp").setExecutor(new aboutHandler());
			getCommand("se").setExecutor(new commandHandler());
		}
		catch (Exception e)
		{
			getLogger().info("An error occurred while downloading updates.");
		}		
	}
}
