/*
 * Plays arenas through joining, the countdown, the passing of the potato, the blow-ups and the
 * end. seconds() moves time on at 20 scheduler ticks a second. The tests check chat text,
 * positions, inventories and the arena's state, users, specs and potatoGuy as the game changes
 * them.
 */
package me.evvorio.paintball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import me.evvorio.paintball.arena.Arena;
import me.evvorio.paintball.arena.ArenaState;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class GameTest extends PluginHarness {
	
	@Test
	public void joinAndLeave() {
		Arena arena = arena(admin("admin"), "a1");
		Player alice = join("alice"), bob = join("bob"), carol = join("carol");
		// The sword in slot 3 shows that joining empties the inventory and leaving gives it back.
		alice.getInventory().setItem(3, new ItemStack(Material.DIAMOND_SWORD));
		alice.performCommand("hotpotato join a2");
		assertTrue(told(alice, "* Unknown arena"));
		alice.performCommand("hotpotato join a1");
		assertEquals(arena.lobby, alice.getLocation());
		assertNull(alice.getInventory().getItem(3));
		assertEquals(Material.SLIME_BALL, alice.getInventory().getItem(8).getType());
		assertEquals("\u00A76Click to leave", alice.getInventory().getItem(8).getItemMeta().getDisplayName());
		assertTrue(told(alice, "alice joined the game 1/16"));
		alice.performCommand("hotpotato join a1");
		assertTrue(told(alice, "* Can't join 2 games!"));
		// Lowering maxPlayers on the live arena lets bob fill it, so carol is turned away.
		arena.maxPlayers = 2;
		bob.performCommand("hotpotato join a1");
		carol.performCommand("hotpotato join a1");
		assertTrue(told(carol, "The game is full"));
		alice.performCommand("hotpotato leave");
		assertTrue(told(bob, "alice left the game 1/2"));
		// Leaving sends alice back to where join() placed her, not to the lobby.
		assertEquals(new Location(server.getWorld("world"), 0, 64, 0), alice.getLocation());
		assertEquals(Material.DIAMOND_SWORD, alice.getInventory().getItem(3).getType());
		assertNull(alice.getInventory().getItem(8));
	}
	
	@Test
	public void wholeGame() throws Exception {
		// Restarting with Vault hooks the economy that records payments in deposits.
		restartServer(true);
		Main.mainConfig.set("Command_Reward_Enabled", true);
		Arena arena = arena(admin("admin"), "a1");
		Player alice = join("alice"), bob = join("bob");
		alice.getInventory().setItem(3, new ItemStack(Material.DIAMOND_SWORD));
		alice.performCommand("hotpotato join a1");
		bob.performCommand("hotpotato join a1");
		// With two players at minimum 2 the countdown runs: after 15 seconds one second is left,
		// and a second later the game is in progress.
		seconds(15);
		assertTrue(told(bob, "The game starts in 1 seconds"));
		seconds(1);
		assertEquals(ArenaState.INGAME, arena.state);
		assertEquals(arena.spawn, alice.getLocation());
		// A hit right at the start is cancelled; hits only pass 17 seconds later, once the potato
		// is out.
		assertTrue(event(new EntityDamageByEntityEvent(alice, bob)));
		seconds(17);
		// The first holder is chosen at random, so the test reads it from the arena and takes the
		// other player as the opponent.
		Player holder = arena.potatoGuy.getPlayer(), other = holder == alice ? bob : alice;
		assertEquals(Material.TNT, holder.getInventory().getHelmet().getType());
		// The holder's punch passes the potato: the TNT helmet leaves the holder and the potato
		// item lands in the other's slot 0.
		assertFalse(event(new EntityDamageByEntityEvent(holder, other)));
		assertSame(other, arena.potatoGuy.getPlayer());
		assertEquals(Material.POTATO_ITEM, other.getInventory().getItem(0).getType());
		assertNull(holder.getInventory().getHelmet());
		seconds(16);
		// other now holds the potato and blows up 16 seconds on, so the first holder wins and,
		// with its one punch, is punch master.
		assertTrue(told(holder, other.getName() + " blew up!"));
		seconds(1);
		assertTrue(told(other, holder.getName() + " won the game!"));
		assertTrue(told(other, holder.getName() + " was the punch master with 1 punches!"));
		// Rewards come 15 seconds after the win: a 50 deposit, a chat line and a console command
		// that only console() can catch.
		String printed = console(() -> seconds(15));
		assertEquals("[" + holder.getName() + " 50.0]", deposits.toString());
		assertTrue(told(holder, "Fantastic! You just won 50 coins"));
		assertTrue(printed.contains("[console] say Whooo! " + holder.getName() + " won a hotpotato game!"));
		assertEquals(ArenaState.RESTARTING, arena.state);
		assertTrue(arena.users.isEmpty() && arena.specs.isEmpty());
		assertEquals(new Location(server.getWorld("world"), 0, 64, 0), other.getLocation());
		assertEquals(Material.DIAMOND_SWORD, alice.getInventory().getItem(3).getType());
		// RESTARTING turns back into WAITING within 11 seconds.
		seconds(11);
		assertEquals(ArenaState.WAITING, arena.state);
	}
	
	@Test
	public void abortedStartLetsALaterStartRun() {
		Arena arena = arena(admin("admin"), "a1");
		// Minimum 3 with carol leaving aborts the countdown; her rejoin must start a new one that
		// runs on to the game.
		arena.minPlayers = 3;
		Player alice = join("alice"), bob = join("bob"), carol = join("carol");
		for (Player p : new Player[] {alice, bob, carol}) {
			p.performCommand("hotpotato join a1");
		}
		carol.performCommand("hotpotato leave");
		seconds(16);
		assertTrue(told(alice, "The was restarted because the players size was too low"));
		carol.performCommand("hotpotato join a1");
		seconds(16);
		assertEquals(ArenaState.INGAME, arena.state);
	}
	
	@Test
	public void leaveItemQuitAndDeath() {
		Arena arena = arena(admin("admin"), "a1");
		Player alice = join("alice"), bob = join("bob");
		for (Player p : new Player[] {alice, bob, join("carol"), join("dave"), join("erin")}) {
			p.performCommand("hotpotato join a1");
		}
		// Right-clicking air with slot 8, the leave item, in hand takes alice out.
		alice.getInventory().setHeldItemSlot(8);
		event(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR, null));
		assertNull(Main.arenaManager.getUser(alice));
		event(new PlayerQuitEvent(bob));
		assertNull(Main.arenaManager.getUser(bob));
		seconds(33);
		Player holder = arena.potatoGuy.getPlayer();
		// The holder's death counts as its blow-up and makes it a spectator.
		event(new PlayerDeathEvent(holder));
		assertTrue(told(holder, holder.getName() + " blew up!"));
		assertTrue(arena.specs.contains(Main.arenaManager.getUser(holder)));
		Player out = arena.users.get(0) == arena.potatoGuy ? arena.users.get(1).getPlayer() : arena.users.get(0).getPlayer();
		event(new PlayerDeathEvent(out));
		seconds(1);
		assertTrue(told(holder, out.getName() + " has disappeared"));
		assertTrue(arena.specs.contains(Main.arenaManager.getUser(out)));
	}
}
