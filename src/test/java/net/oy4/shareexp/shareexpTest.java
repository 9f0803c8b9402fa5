package net.oy4.shareexp;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

// The proxy settings send all requests to the feed here
public class shareexpTest
{
	private static final Path CONFIG = Paths.get("plugins/ShareExp/config.yml");
	// The feed's newest version; null: no feed
	private static String newest;

	@BeforeClass
	public static void serveFeed() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		feed.createContext("/", exchange ->
		{
			// Paths ending in .rss get a two-item feed with newest first and 0.1 second, so
			// reading any item but the first would fail the tests. Any other path gets the jar
			// body. With newest null the body is still built but is sent with status 404.
			byte[] body = (exchange.getRequestURI().getPath().endsWith(".rss") ? "<rss><channel><item><title>ShareExp v" + newest
				+ "</title><link>http://dev.bukkit.org/ShareExp.jar</link></item><item><title>ShareExp v0.1</title></item></channel></rss>" : "new jar").getBytes();
			exchange.sendResponseHeaders(newest == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		feed.start();
		// With these set, plain http requests to any host come to this server, which sees only the
		// requested path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + feed.getAddress().getPort());
	}

	@Before
	public void clean() throws Exception
	{
		newest = null;
		Files.deleteIfExists(CONFIG);
		Files.deleteIfExists(Paths.get("plugins/ShareExp.jar"));
	}

	/**
	 * Replaces the whole file, so keys not written here are absent.
	 */
	private static void config(String text) throws Exception
	{
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, text.getBytes());
	}

	private static String run(String... lines) throws Exception
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		Server server = new Server(new PrintStream(output, true, "UTF-8"));
		server.load(new File("../classes"));
		for(String line : lines)
		{
			// Splits on single spaces. The first word names the sender, or is join, which adds a
			// player with a level and an optional op.
			server.run(line.split(" "));
		}
		server.stop();
		// Drops each section sign together with the character after it (the colour codes ChatColor
		// adds), so expectations are plain text.
		return output.toString("UTF-8").replaceAll("\u00A7.", "");
	}

	@Test
	public void startWritesTheConfigAndStopSaysGoodBye() throws Exception
	{
		assertThat(run(), containsString("Loaded Successfully! Report bugs on BukkitDev.\nINFO [ShareExp] Unloaded Successfully."));
		assertThat(new String(Files.readAllBytes(CONFIG)), containsString("CustomAlias: ShareExp"));
	}

	@Test
	public void seTradesAllLevels() throws Exception
	{
		String output = run("join Steve 20 op", "Steve se", "join A 1 op", "A se", "join D 100 op", "D se");
		assertThat(output, containsString("20 levels have been converted into 52 bottles.\nSteve: level 0, EXP_BOTTLE x52"));
		assertThat(output, containsString("1 level has been converted into 2 bottles."));
		assertThat(output, containsString("Dropped EXP_BOTTLE x848\n[D]"));
	}

	@Test
	public void seNTradesNLevels() throws Exception
	{
		String output = run("join Steve 20 op", "Steve se 5", "join C 40 op", "C se 31");
		assertThat(output, containsString("5 levels have been converted into 16 bottles.\nSteve: level 15, EXP_BOTTLE x16"));
		assertThat(output, containsString("C: level 9, EXP_BOTTLE x229"));
	}

	@Test
	public void seRefusesMistakes() throws Exception
	{
		// In order: the console is refused; non-op Alex is refused with and without a count; Zero
		// has no levels; a non-number also prints the usage line; and a count over Steve's 20
		// levels leaves him at 20.
		String output = run("join Steve 20 op", "join Alex 3", "join Zero 0 op", "console se", "Alex se", "Alex se 1", "Zero se", "Steve se abc", "Steve se 100");
		assertThat(output, containsString("[console] [ShareExp] You can only execute"));
		assertThat(output, containsString("permission to do that.\nAlex: level 3\n[Alex] [ShareExp] You do not have"));
		assertThat(output, containsString("XP to convert to bottles.\nZero: level 0"));
		assertThat(output, containsString("valid number.\n[Steve] /se [levels]\nSteve: level 20"));
		assertThat(output, containsString("XP to convert to bottles.\nSteve: level 20"));
	}

	@Test
	public void shareexpShowsVersionAndAuthor() throws Exception
	{
		String output = run("join Alex 3", "Alex shareexp", "console shareexp");
		assertThat(output, containsString("[Alex] [ShareExp] Version 1.0 by Dovrel."));
		assertThat(output, containsString("[console] [ShareExp] Version 1.0 by Dovrel."));
	}

	@Test
	public void customAliasPrefixesSe() throws Exception
	{
		config("CustomAlias: Bottler\n");
		assertThat(run("console se"), containsString("[console] [Bottler] You can only"));
	}

	@Test
	public void updateCheckReportsANewerVersion() throws Exception
	{
		// Cases in turn: a newer version, the same version, a 404 feed, and the check turned off.
		newest = "2.0";
		String output = run("console shareexp");
		assertThat(output, containsString("available for download: 2.0\nINFO [ShareExp] Download it from http://dev.bukkit.org/ShareExp.jar"));
		assertThat(output, containsString("[console] [ShareExp] Newer version 2.0 is available"));
		String quiet = "current version of the plugin.\nINFO [ShareExp] Loaded Successfully! Report bugs on BukkitDev.\n[console] [ShareExp] Version";
		newest = "1.0";
		assertThat(run("console shareexp"), containsString(quiet));
		newest = null;
		assertThat(run("console shareexp"), containsString(quiet));
		newest = "2.0";
		config("UpdateCheck: false\n");
		// The match is case-sensitive, so the reply's capitalised Version does not fail it.
		assertThat(run("console shareexp"), not(containsString("version")));
	}

	@Test
	public void autoUpdateDownloadsTheNewerVersion() throws Exception
	{
		newest = "2.0";
		config("UpdateCheck: true\nAutoUpdate: true\n");
		assertThat(run(), containsString("Plugin has been updated to version 2.0"));
		// Paths that are not .rss return "new jar", so this content shows the download reached
		// plugins/ShareExp.jar.
		assertEquals("new jar", new String(Files.readAllBytes(Paths.get("plugins/ShareExp.jar"))));
	}
}
