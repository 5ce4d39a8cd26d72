/*
 * Checks what the plug-in cancels: breaking, placing, dropping, pickup, inventory clicks, hunger
 * and fall damage for arena players only, and hits by or on players not yet in play. A spectator
 * hurt by the void is moved back to the arena's spec place.
 */
package me.evvorio.paintball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.evvorio.paintball.arena.Arena;
import me.evvorio.paintball.user.User;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.junit.Test;

public class ProtectionTest extends PluginHarness {
	
	private Event[] actions(Player p) {
		// One event of each kind, at fixed blocks near the origin, built for the given player.
		return new Event[] {new BlockBreakEvent(p.getWorld().getBlockAt(1, 64, 1), p), new BlockPlaceEvent(p.getWorld().getBlockAt(1, 65, 1), p), new PlayerDropItemEvent(p), new PlayerPickupItemEvent(p), new InventoryClickEvent(p), new FoodLevelChangeEvent(p), new EntityDamageEvent(p, DamageCause.FALL)};
	}
	
	@Test
	public void playersInAnArenaCantChangeTheWorldOrTakeDamage() {
		arena(admin("admin"), "a1");
		Player alice = join("alice"), bob = join("bob");
		alice.performCommand("hotpotato join a1");
		for (Event e : actions(alice)) {
			assertTrue(e.getClass().getSimpleName(), event(e));
		}
		for (Event e : actions(bob)) {
			assertFalse(e.getClass().getSimpleName(), event(e));
		}
		// Void damage stays allowed in the arena, unlike the fall damage above.
		assertFalse(event(new EntityDamageEvent(alice, DamageCause.VOID)));
	}
	
	@Test
	public void hitsCountOnlyBetweenPlayersInPlayAfterTheGrace() {
		Arena arena = arena(admin("admin"), "a1");
		Player alice = join("alice"), bob = join("bob"), carol = join("carol");
		for (Player p : new Player[] {alice, bob, carol}) {
			p.performCommand("hotpotato join a1");
		}
		// Hits are cancelled in the lobby and still 16 seconds later.
		assertTrue(event(new EntityDamageByEntityEvent(alice, bob)));
		seconds(16);
		assertTrue(event(new EntityDamageByEntityEvent(alice, bob)));
		seconds(17);
		Player holder = arena.potatoGuy.getPlayer();
		List<User> others = new ArrayList<>(arena.users);
		others.remove(arena.potatoGuy);
		// The two players who don't hold the potato are told apart so that one can die and become
		// a spectator.
		Player spectator = others.get(0).getPlayer(), other = others.get(1).getPlayer();
		event(new PlayerDeathEvent(spectator));
		seconds(1);
		// A spectator's hit is cancelled, while a hit on the holder by a player still in play
		// passes.
		assertTrue(event(new EntityDamageByEntityEvent(spectator, other)));
		assertFalse(event(new EntityDamageByEntityEvent(other, holder)));
		spectator.teleport(new Location(server.getWorld("world"), 0, -70, 0));
		// Void damage on a spectator is cancelled, and the spectator is moved to arena.spec.
		assertTrue(event(new EntityDamageEvent(spectator, DamageCause.VOID)));
		assertEquals(arena.spec, spectator.getLocation());
	}
}
