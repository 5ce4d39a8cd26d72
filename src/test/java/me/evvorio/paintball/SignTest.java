/*
 * Takes a join sign through SignListener: an admin writes it, signs.yml stores it as block
 * location and lobby joined by ':', the sign shows state, name and player count, and a right-click
 * joins. After a restart, only the admin's break removes it.
 */
package me.evvorio.paintball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Test;

public class SignTest extends PluginHarness {
	
	@Test
	public void joinSignIsDrawnJoinedAndRemovedByAnAdmin() throws Exception {
		Player admin = admin("admin"), alice = join("alice");
		arena(admin, "a1");
		Block block = admin.getWorld().getBlockAt(5, 64, -3);
		block.setType(Material.SIGN_POST);
		event(new SignChangeEvent(block, admin, new String[] {"[HotPotato]", "a1", "", ""}));
		assertTrue(told(admin, "* Sign created"));
		assertTrue(file("signs.yml").contains("world,5,64,-3:a1"));
		// The lines are read only after a second of ticks.
		seconds(1);
		Sign sign = block.getState();
		assertEquals("\u00A7aWAITING a1 \u00A7bHotPotato 0/16", sign.getLine(0) + " " + sign.getLine(1) + " " + sign.getLine(2) + " " + sign.getLine(3));
		event(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, block));
		assertNotNull(Main.arenaManager.getUser(alice));
		assertEquals("1/16", sign.getLine(3));
		// bob has no admin right, so his break is cancelled and the sign stays.
		assertTrue(event(new BlockBreakEvent(block, join("bob"))));
		// After the restart, the admin's break only works if the sign was read back from
		// signs.yml.
		restartServer(false);
		assertFalse(event(new BlockBreakEvent(block, admin)));
		assertTrue(told(admin, "* Sign deleted"));
		assertFalse(file("signs.yml").contains("a1"));
	}
}
