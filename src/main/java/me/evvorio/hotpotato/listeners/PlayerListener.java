/*
 * Enforces game rules for any player whom Main.arenaManager.getUser maps to a User. It cancels
 * inventory clicks, block breaking and placing, hunger, item pickups, drops and most damage for
 * those players. A hit between two players in the same INGAME arena deals no damage and counts as
 * a punch. If the hitter is the potato holder with a potato in hand, the potato passes to the
 * victim. Right-clicking with the leave item, quitting or joining all lead to leaving the arena,
 * and a death either blows up the potato or eliminates the player.
 */
package me.evvorio.hotpotato.listeners;

import me.evvorio.paintball.Main;
import me.evvorio.paintball.arena.ArenaState;
import me.evvorio.paintball.user.User;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {
	@EventHandler
	public void onInvClick(InventoryClickEvent e)
	{
		Player p = (Player) e.getWhoClicked();
		User user = Main.arenaManager.getUser(p);
		if (user != null)
		{
			// Stops arena players from moving items in any inventory, including their own.
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e)
	{
		Player p = e.getPlayer();
		User user = Main.arenaManager.getUser(p);
		if (user != null)
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onLeaveClick(PlayerInteractEvent e)
	{
		ItemStack item = null;
		
		try
		{
			// The leave item is read from LeaveItem on every interact event; a name that is not a
			// Material constant falls back to a redstone block.
			item = new ItemStack(Material.valueOf(Main.mainConfig.getString("LeaveItem")));
		} catch (IllegalArgumentException ex)
		{
			item = new ItemStack(Material.REDSTONE_BLOCK);
		}
		 
		Player p = e.getPlayer();
		User user = Main.arenaManager.getUser(p);
		
		if (user != null)
		{
			// Only right clicks with the item leave; left clicks do nothing.
			if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
			{
				if (p.getItemInHand() != null && p.getItemInHand().getType() == item.getType()) {
					user.getArena().leave(p);
				}
			}
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e)
	{
		Player p = e.getPlayer();
		User user = Main.arenaManager.getUser(p);
		if (user != null)
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onHunger(FoodLevelChangeEvent e)
	{
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		
		Player p = (Player) e.getEntity();
		User user = Main.arenaManager.getUser(p);
		if (user != null)
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onNaturalDamage(EntityDamageEvent e)
	{
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		
		Player p = (Player) e.getEntity();
		User user = Main.arenaManager.getUser(p);
		
		if (user != null) {
			// Void and melee damage pass through, and melee is filtered in onDamageByPlayer. All
			// other causes, such as fall or fire, are cancelled.
			if (e.getCause() == EntityDamageEvent.DamageCause.VOID || e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
				// A spectator who falls into the void is sent back to the arena's spec point; a
				// playing user still takes void damage.
				if (e.getCause() == EntityDamageEvent.DamageCause.VOID && user.spectating) {
					user.getPlayer().teleport(user.getArena().spec);
					e.setCancelled(true);
				}
			} else {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onDamageByPlayer(EntityDamageByEntityEvent e)
	{
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		
		if (!(e.getDamager() instanceof Player)) {
			return;
		}
		
		Player p = (Player) e.getEntity();
		Player dmg = (Player) e.getDamager();
		
		User pu = Main.arenaManager.getUser(p);
		User dmgu = Main.arenaManager.getUser(dmg);
		
		// Both players must be users of the same arena; hits between arenas or against outsiders
		// are left alone.
		if (pu != null && dmgu != null) {
			if (pu.getArena() == dmgu.getArena())
			{
				if (pu.getArena().state != ArenaState.INGAME)
				{
					e.setCancelled(true);
					return;
				}
				
				if (dmgu.spectating || pu.spectating)
				{
					e.setCancelled(true);
					return;
				}
				
				// While the arena's bombId is 0, hits are cancelled, just as in the state and
				// spectator checks above.
				if (dmgu.getArena().bombId == 0)
				{
					e.setCancelled(true);
					return;
				}
				
				// The event goes through with zero damage, so no health is lost, and each such hit
				// adds to the attacker's punches.
				e.setDamage(0.0);
				dmgu.punches++;
				
				// The potato passes only when the attacker is the potatoGuy holding POTATO_ITEM;
				// for example, the holder hitting with an empty hand only scores a punch.
				if (dmgu.getArena().potatoGuy == dmgu)
				{
					if (dmgu.getPlayer().getItemInHand().getType() == Material.POTATO_ITEM)
					{
						dmgu.getArena().passPotato(pu);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e)
	{
		Player p = e.getPlayer();
		User user = Main.arenaManager.getUser(p);
		if (user != null)
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		// Running leave on both quit and join takes the player out of any arena; the command does
		// nothing for players without a User.
		p.performCommand("hotpotato leave");
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		p.performCommand("hotpotato leave");
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e)
	{
		Player p = e.getPlayer();
		User user = Main.arenaManager.getUser(p);
		if (user != null)
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e)
	{
		Player p = e.getEntity();
		User user = Main.arenaManager.getUser(p);
		if (user != null)
		{
			// A dying potato holder triggers blowup; anyone else loses with the PlayerUnknownDie
			// message, with %player% replaced by the user's name.
			if (user == user.getArena().potatoGuy)
			{
				user.getArena().blowup();
			} else {
				user.getArena().lose(user, Main.getMessage("PlayerUnknownDie", false).replace("%player%", user.getName()));
			}
		}
	}
}
