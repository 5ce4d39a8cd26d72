/*
 * Runs the hotpotato command as players and the console would, then checks the chat replies, the
 * arena fields and the saved arenas.yml. Each test gets the new server and empty data folder that
 * PluginHarness sets up, with ops made by admin() and plain players made by join().
 */
package me.evvorio.paintball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.evvorio.paintball.arena.Arena;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.Test;

public class CommandTest extends PluginHarness {
	
	@Test
	public void noArgumentOrUnknownWordShowsTheVersion() {
		Player p = join("alice");
		p.performCommand("hotpotato");
		assertTrue(told(p, "PUBLIC HotPotato v 1.0 by _Maker42_"));
		p.messages.clear();
		p.performCommand("hotpotato dance");
		assertTrue(told(p, "Type /hotpotato help for more information"));
		// The console has no message list, so its reply is caught from System.out by console().
		String printed = console(() -> server.dispatchCommand(server.getConsoleSender(), "hotpotato list"));
		assertTrue(printed.contains("[console] * Only players can use this command"));
	}
	
	@Test
	public void helpDependsOnPermission() {
		Player user = join("alice"), admin = admin("admin"), guest = join("guest");
		// guest is refused hotpotato.user outright, and the denial must be its first message, so
		// help sends nothing before it.
		guest.permissions.put("hotpotato.user", false);
		user.performCommand("hotpotato help");
		admin.performCommand("hotpotato help");
		guest.performCommand("hotpotato help");
		assertTrue(told(user, "/hotpotato join <name>"));
		assertFalse(told(user, "/hotpotato create <name>"));
		assertTrue(told(admin, "/hotpotato create <name>"));
		assertEquals("\u00A7c* No permission", guest.messages.get(0));
	}
	
	@Test
	public void createListAndDelete() throws Exception {
		Player admin = admin("admin"), user = join("alice");
		user.performCommand("hotpotato create a1");
		assertTrue(told(user, "* No permission"));
		admin.performCommand("hotpotato create a1");
		// The second create with the same name must fail and leave the first arena untouched.
		admin.performCommand("hotpotato create a1");
		assertTrue(told(admin, "* Arena created"));
		assertTrue(told(admin, "* That arena already exists"));
		// A non-admin's addpowerup must leave the list empty; its reply isn't checked.
		user.performCommand("hotpotato addpowerup a1");
		assertTrue(Main.arenaManager.getArena("a1").powerups.isEmpty());
		user.performCommand("hotpotato list");
		assertTrue(told(user, "* a1 min 3 max 16"));
		admin.performCommand("hotpotato delete a1");
		assertTrue(told(admin, "* Arena deleted"));
		assertFalse(file("arenas.yml").contains("a1"));
		admin.performCommand("hotpotato list");
		assertTrue(told(admin, "* No arenas available"));
	}
	
	@Test
	public void placesAndLimitsAreSavedAndReadBack() throws Exception {
		Player admin = admin("admin");
		admin.performCommand("hotpotato create a1");
		// Fractional coordinates with a non-zero yaw and pitch check that all of them survive
		// saving and reading back.
		Location place = new Location(server.getWorld("arena"), 1.5, 65, -2.25, 90, 12.5f);
		admin.teleport(place);
		for (String command : new String[] {"setlobby", "setspawn", "setspec", "addpowerup"}) {
			admin.performCommand("hotpotato " + command + " a1");
		}
		// Both bad values are refused, so 4 and 6 are the only limits that can reach the file.
		admin.performCommand("hotpotato setmin a1 many");
		admin.performCommand("hotpotato setmax a1 1");
		assertTrue(told(admin, "* That is not a number"));
		assertTrue(told(admin, "* The number must be above 1"));
		admin.performCommand("hotpotato setmin a1 4");
		admin.performCommand("hotpotato setmax a1 6");
		// The restart loads the plug-in again over the same data folder, so the arena below is
		// read from disk.
		restartServer(false);
		Arena arena = Main.arenaManager.getArena("a1");
		assertEquals(4, arena.minPlayers);
		assertEquals(6, arena.maxPlayers);
		assertEquals(place, arena.lobby);
		assertEquals(place, arena.spawn);
		assertEquals(place, arena.spec);
		assertEquals(place, arena.powerups.get(0));
	}
}
