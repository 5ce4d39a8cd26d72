/*
 * Makes signs whose first line is [HotPotato] into join signs for the lobby named on their second
 * line, with Main.signManager holding the link from block location to lobby. Writing or breaking
 * such a sign needs the hotpotato.admin permission or op, and a break by anyone else is cancelled.
 * A right-click on a known sign makes the player run the join command for its lobby.
 */
package me.evvorio.hotpotato.sign;

import me.evvorio.paintball.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Join signs: written by admins, removed by an admin's break, joined by right-click.
 */
public class SignListener implements Listener {
	@EventHandler
	public void onSignChange(SignChangeEvent e)
	{
		Player p = e.getPlayer();
		// A sign written without the right is never passed to addSign, so it stays plain text.
		if (e.getLine(0).equalsIgnoreCase("[HotPotato]") && (p.hasPermission("hotpotato.admin") || p.isOp()))
		{
			Main.signManager.addSign(p, e.getBlock().getLocation(), e.getLine(1));
		}
	}
	
	@EventHandler
	public void onSignBreak(BlockBreakEvent e)
	{
		Player p = e.getPlayer();
		Location loc = e.getBlock().getLocation();
		// A block that getLobby doesn't know gives null and breaks freely, whoever breaks it.
		if (Main.signManager.getLobby(loc) == null)
		{
			return;
		}
		if (p.hasPermission("hotpotato.admin") || p.isOp())
		{
			Main.signManager.removeSign(p, loc);
		} else {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onSignClick(PlayerInteractEvent e)
	{
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
		{
			return;
		}
		String lobby = Main.signManager.getLobby(e.getClickedBlock().getLocation());
		if (lobby != null)
		{
			e.getPlayer().performCommand("hotpotato join " + lobby);
		}
	}
}
