/*
 * Drives the McBattlefront plugin through the stub Server, which is built afresh in a temporary
 * folder before each test, so no test sees files from another. Command lines go to the console or,
 * with a leading slash, to the player steve. Assertions then read the last message a sender got,
 * the plugin's in-memory config, the config.yml written to disk, or the blocks the plugin set in
 * the world.
 */
package net.telrinor.minecraft.bukkit.mcbattlefront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class McBattlefrontTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
	}

	private String run(CommandSender sender, String... lines) throws Exception {
		for (String line : lines) server.run(line);
		// Returns that sender's newest message once all lines have run, and that message may come
		// from an earlier line; a sender with no messages makes get(-1) throw
		// IndexOutOfBoundsException.
		return sender.messages.get(sender.messages.size() - 1);
	}

	private String config(String path) {
		// Reads the live config, not the file: a path missing there falls back to the jar's
		// config.yml defaults, and a path absent from both gives null.
		return server.plugin.getConfig().getString(path);
	}

	private String saved() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/McBattlefront/config.yml").toPath()), "UTF-8");
	}

	private String block(String at) {
		// A position that was never set gives the string "null", since World keeps only blocks
		// that were set; set blocks print as typeId:data.
		return String.valueOf(server.world.blocks.get(at));
	}

	@Test
	public void enableWritesDefaultConfig() throws Exception {
		assertEquals("general:\n  save-on-server-stop: true\n", saved());
	}

	@Test
	public void stopSavesConfig() throws Exception {
		server.run("mcbfarena add alpha");
		server.run("stop");
		assertTrue(saved().contains("alpha"));
	}

	@Test
	public void configSaveAndReload() throws Exception {
		server.run("mcbfarena add alpha");
		server.run("mcbfconfig save");
		assertTrue(saved().contains("alpha"));
		server.run("mcbfarena add beta");
		server.run("mcbfconfig reload");
		// Reload rereads the saved file, so beta, which was added after the save, is lost while
		// alpha remains.
		assertNull(config("arenas.beta"));
		assertEquals("alpha", config("arenas.alpha.name"));
	}

	@Test
	public void arenaAddAndRemove() throws Exception {
		assertEquals("§5Done", run(server.console, "mcbfarena add alpha"));
		assertEquals("Team 2", config("arenas.alpha.team2.name"));
		assertEquals("§5Arena alpha does already exist", run(server.console, "mcbfarena add alpha"));
		assertEquals("§5Done", run(server.console, "mcbfarena remove alpha"));
		assertNull(config("arenas.alpha"));
		assertEquals("§5Arena alpha does not exist", run(server.console, "mcbfarena remove alpha"));
	}

	@Test
	public void spawnStoresFeetBlock() throws Exception {
		run(server.console, "mcbfarena add alpha", "op", "tp 10.5 70 -3.5");
		assertEquals("§5Spawn for team 2 is now 10/70/-3", run(server.steve, "/mcbfspawn alpha 2"));
		assertEquals("70", config("arenas.alpha.team2.y"));
		// The stored z is -4, the floor of -3.5 as getBlockZ gives it, while the reply above shows
		// -3.
		assertEquals("-4", config("arenas.alpha.team2.z"));
		assertEquals("§cThis command must be executed as a player.", run(server.console, "mcbfspawn alpha 2"));
	}

	@Test
	public void flagAddStoresAndBuildsFlag() throws Exception {
		// Before op, the plugin returns false for steve, so Server sends the usage text from
		// plugin.yml; the arena add runs as the console and its reply goes there.
		assertEquals("/mcbfflag add <arena> <0|1|2> <flag> | remove <arena> <flag>", run(server.steve, "mcbfarena add alpha", "/mcbfflag add alpha 0 mid"));
		assertEquals("§5Done", run(server.steve, "op", "/mcbfflag add alpha 0 mid"));
		assertEquals("64", config("arenas.alpha.flags.mid.y"));
		// steve stands at 0.5 64 0.5, so the flag is built around x 0, z 0 from 23 set blocks; 98,
		// 109 and 35 are the stub's SMOOTH_BRICK, SMOOTH_STAIRS and WOOL ids.
		assertEquals(23, server.world.blocks.size());
		assertEquals("98:0", block("0 65 0"));
		assertEquals("35:7", block("0 66 0"));
		assertEquals("109:3", block("0 64 1"));
		assertEquals("35:7", block("0 67 -5"));
		assertEquals("§5Done", run(server.steve, "tp 20.5 64 0.5", "/mcbfflag add alpha 1 north"));
		// The team 1 flag uses wool data 14, where the team 0 flag got 7.
		assertEquals("35:14", block("20 66 0"));
		assertEquals("§5Done", run(server.steve, "/mcbfflag remove alpha north"));
		assertNull(config("arenas.alpha.flags.north"));
		assertEquals("§5Flag §3north§5 does not exist in arena §3alpha", run(server.steve, "/mcbfflag remove alpha north"));
	}
}
