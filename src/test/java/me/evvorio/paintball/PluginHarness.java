/*
 * Base class of the tests: before each test it loads the plug-in into a new Server with a
 * temporary folder as data root, and disables it afterwards. Helpers make players and ops, build a
 * ready arena by command, fire events, move the scheduler on, search chat and capture console
 * output. deposits keeps each payment the economy gets when Vault is on.
 */
package me.evvorio.paintball;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.evvorio.paintball.arena.Arena;
import me.evvorio.paintball.arena.ArenaManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in into the stand-in server as the console does, with a temporary data folder.
 */
public abstract class PluginHarness {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;
	protected final List<String> deposits = new ArrayList<>();
	
	@Before
	public void start() throws Exception {
		enable(false);
	}
	
	@After
	public void stop() {
		server.disablePlugin();
	}
	
	/** A new server that loads the plug-in from the classpath; the data folder stays. */
	protected void enable(boolean vault) throws Exception {
		// Both fields are static and outlive a Server, so they are cleared to keep one run's
		// arenas and economy out of the next.
		ArenaManager.arenas.clear();
		Main.econ = null;
		server = new Server();
		Bukkit.setServer(server);
		if (vault) {
			// Vault is marked enabled and an Economy registered before the plug-in loads, so it
			// finds both at start.
			server.getPluginManager().enabled.add("Vault");
			server.getServicesManager().register(Economy.class, new Economy() {
				public void depositPlayer(String playerName, double amount) {
					deposits.add(playerName + " " + amount);
				}
				
				public String currencyNameSingular() {
					return "";
				}
				
				public String currencyNamePlural() {
					return "";
				}
			});
		}
		// The plug-in's files land in the HotPotato subfolder of this root, where file() reads
		// them.
		server.loadPlugin(getClass().getClassLoader(), folder.getRoot());
	}
	
	protected void restartServer(boolean vault) throws Exception {
		server.disablePlugin();
		enable(vault);
	}
	
	protected Player join(String name) {
		// Every player starts at world 0,64,0, the place the tests expect leaving or stopping to
		// send them back to.
		Player p = new Player(name, new Location(server.getWorld("world"), 0, 64, 0));
		server.players.put(name, p);
		event(new PlayerJoinEvent(p));
		return p;
	}
	
	protected Player admin(String name) {
		Player p = join(name);
		p.setOp(true);
		return p;
	}
	
	/** An arena with minimum 2, its lobby at x 10, spawn at x 20 and spectator place at x 30. */
	protected Arena arena(Player admin, String name) {
		admin.performCommand("hotpotato create " + name);
		admin.performCommand("hotpotato setmin " + name + " 2");
		String[] places = {"lobby", "spawn", "spec"};
		for (int i = 0; i < 3; i++) {
			// With i from 0 to 2, lobby, spawn and spec get x 10, 20 and 30 at y 70, each set
			// where the admin stands.
			admin.teleport(new Location(server.getWorld("world"), 10 * (i + 1), 70, 0));
			admin.performCommand("hotpotato set" + places[i] + " " + name);
		}
		admin.teleport(new Location(server.getWorld("world"), 0, 64, 0));
		return Main.arenaManager.getArena(name);
	}
	
	/** True when a handler cancelled the event. */
	protected boolean event(Event e) {
		server.getPluginManager().callEvent(e);
		return e.isCancelled();
	}
	
	protected void seconds(int seconds) {
		// At 20 ticks a second, seconds(16) runs 320 ticks.
		server.getScheduler().tick(20 * seconds);
	}
	
	protected boolean told(Player p, String text) {
		for (String message : p.messages) {
			// Colour codes are stripped, and the text may be any part of a message.
			if (ChatColor.stripColor(message).contains(text)) {
				return true;
			}
		}
		return false;
	}
	
	protected String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "HotPotato/" + name).toPath()), "UTF-8");
	}
	
	/** What the server printed while the action ran. */
	protected String console(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			// System.out is put back even if the action throws.
			System.setOut(out);
		}
		return printed.toString();
	}
}
