/*
 * Reads an RSS feed from the given URL, takes the version at the end of the first item's title
 * plus that item's link, and compares the version with the plug-in's own. getVersion and getLink
 * return null until updateNeeded has read a feed.
 */
package net.oy4.shareexp;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class updateChecker
{
	private shareexp plugin;
	private String url;
	private String version;
	private String link;
	
	public updateChecker(shareexp plugin, String url)
	{
		this.plugin = plugin;
		this.url = url;
	}
	
	public boolean updateNeeded()
	{
		try(InputStream input = new URL(url).openStream())
		{
			// The files feed lists the newest file first, its title ending in its version, e.g. "ShareExp v1.3"
			Element newest = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getElementsByTagName("item").item(0);
			
			String title = newest.getElementsByTagName("title").item(0).getTextContent().trim();
			// A title with no space gives lastIndexOf -1, so the whole title is kept.
			version = title.substring(title.lastIndexOf(' ') + 1).replaceFirst("^v", "");
			link = newest.getElementsByTagName("link").item(0).getTextContent().trim();
			
			return !version.equals(plugin.getDescription().getVersion());
		}
		catch(Exception e)
		{
			// A failed request, a 404, or a feed without an item, title or link all end here, so
			// any failure reads as no update.
			return false;
		}
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public String getLink()
	{
		return link;
	}
}
