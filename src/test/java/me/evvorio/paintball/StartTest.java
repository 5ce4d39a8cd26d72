/*
 * Checks start and stop: the configs a first start writes, the Vault hook, the reset of arenas on
 * disable, rereading arenas.yml on reload, and the stop command.
 */
package me.evvorio.paintball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import me.evvorio.paintball.arena.Arena;
import me.evvorio.paintball.arena.ArenaState;

import org.bukkit.entity.Player;
import org.junit.Test;

public class StartTest extends PluginHarness {
	
	@Test
	public void firstStartWritesEveryConfigWithHeaderAndDefaults() throws Exception {
		// Each file starts with its header lines as '# ' comments, the form PikoConfig.saveConfig
		// writes.
		assertTrue(file("config.yml").startsWith("# HotPotato plugin by Arlen\n# Main config\n"));
		assertTrue(file("config.yml").contains("RestartArena: true"));
		assertTrue(file("arenas.yml").startsWith("# HotPotato plugin by Arlen\n# Arenas config\n"));
		assertTrue(file("language.yml").contains("prefix: '&3[HotPotato] &6'"));
		assertTrue(file("stats.yml").startsWith("# HotPotato plugin by Arlen\n# Stats config\n"));
		assertTrue(file("signs.yml").contains("RESTARTING: '&aRESTARTING'"));
		Player p = join("alice");
		p.performCommand("hotpotato list");
		assertTrue(told(p, "* No arenas available"));
	}
	
	@Test
	public void economyIsHookedOnlyWhenVaultIsEnabled() throws Exception {
		// The default start is without Vault, so no economy is hooked.
		assertNull(Main.econ);
		restartServer(true);
		assertNotNull(Main.econ);
	}
	
	@Test
	public void stopRestartsEveryArena() throws Exception {
		Arena arena = arena(admin("admin"), "a1");
		Player p = join("alice");
		p.performCommand("hotpotato join a1");
		// Disabling the plug-in itself, with no command, must empty the arena, set it WAITING and
		// send alice back to x 0.
		server.disablePlugin();
		assertTrue(arena.users.isEmpty());
		assertEquals(ArenaState.WAITING, arena.state);
		assertEquals(0, p.getLocation().getX(), 0);
		// The plug-in is enabled again so that stop() after the test has one to disable.
		enable(false);
	}
	
	@Test
	public void reloadLoadsAnArenaAddedByHand() throws Exception {
		Player admin = admin("admin");
		admin.performCommand("hotpotato create a1");
		// b2 is written into the file outside the plug-in, so only reload can bring it in beside
		// a1.
		Files.write(new File(folder.getRoot(), "HotPotato/arenas.yml").toPath(), "  b2:\n    MinPlayers: 4\n    MaxPlayers: 8\n".getBytes(), StandardOpenOption.APPEND);
		admin.performCommand("hotpotato reload");
		assertTrue(told(admin, "* All configs reloaded"));
		admin.performCommand("hotpotato list");
		assertTrue(told(admin, "* a1 min 3 max 16"));
		assertTrue(told(admin, "* b2 min 4 max 8"));
	}
	
	@Test
	public void stopCommandSendsPlayersBack() throws Exception {
		Player admin = admin("admin");
		Arena arena = arena(admin, "a1");
		Player p = join("alice"), bob = join("bob");
		p.performCommand("hotpotato join a1");
		bob.performCommand("hotpotato join a1");
		// A non-admin's stop must be refused and leave both players in the arena.
		p.performCommand("hotpotato stop a1");
		assertTrue(told(p, "* No permission"));
		assertEquals(2, arena.users.size());
		admin.performCommand("hotpotato stop a1");
		assertTrue(told(admin, "* Stopped arena"));
		assertNull(Main.arenaManager.getUser(p));
		assertNull(Main.arenaManager.getUser(bob));
	}
}
