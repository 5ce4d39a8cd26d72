// Stand-in for a running server: loads the plug-in jar, then reads one player action a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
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
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class Console {
	private final Server server = new Server();

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("usage: java -jar <stand-in jar> <plug-in jar> [--vault]");
			return;
		}
		new Console().run(args);
	}

	private void run(String[] args) throws Exception {
		Bukkit.setServer(server);
		if (Arrays.asList(args).contains("--vault")) {
			server.getServicesManager().register(Economy.class, new MemoryEconomy());
			server.getPluginManager().enabled.add("Vault");
		}
		ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
		server.loadPlugin(loader, new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			try {
				act(line.trim().split("\\s+"));
			} catch (Exception e) {
				System.out.println("! " + line.trim() + ": " + e);
			}
		}
		server.disablePlugin();
	}

	private void act(String[] a) {
		if (a[0].equals("wait")) {
			// Twenty ticks stand for one second, as on a server running at its normal rate, but
			// here all of them run at once instead of in real time.
			server.getScheduler().tick(20 * Integer.parseInt(a[1]));
			return;
		}
		if (a[0].equals("join")) {
			Player player = new Player(a[1], new Location(server.getWorld("world"), 0, 64, 0));
			server.players.put(a[1], player);
			call(new PlayerJoinEvent(player));
			return;
		}
		Player p = player(a[1]);
		switch (a[0]) {
		case "quit":
			call(new PlayerQuitEvent(p));
			server.players.remove(a[1]);
			break;
		case "op":
			p.setOp(true);
			break;
		case "give":
			p.getInventory().setItem(Integer.parseInt(a[2]), new ItemStack(Material.valueOf(a[3].toUpperCase())));
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
			break;
		case "move":
			p.teleport(new Location(server.getWorld(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5])));
			break;
		case "cmd":
			p.performCommand(String.join(" ", Arrays.copyOfRange(a, 2, a.length)));
			break;
		case "click":
			call(a.length > 2 ? new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(p, a)) : new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
			break;
		case "hit":
			call(new EntityDamageByEntityEvent(p, player(a[2])));
			break;
		case "damage":
			call(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(a[2].toUpperCase())));
			break;
		case "die":
			call(new PlayerDeathEvent(p));
			break;
		case "sign":
			Block sign = block(p, a);
			sign.setType(Material.SIGN_POST);
			String[] lines = Arrays.copyOf(Arrays.copyOfRange(a, 5, Math.min(a.length, 9)), 4);
			Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
			if (call(new SignChangeEvent(sign, p, lines))) {
				for (int i = 0; i < 4; i++) {
					sign.getState().setLine(i, lines[i]);
				}
			}
			break;
		case "break":
			Block broken = block(p, a);
			if (call(new BlockBreakEvent(broken, p))) {
				broken.setType(Material.AIR);
			}
			break;
		case "place":
			// Only the event fires and no block is set here, while a server places the block
			// before this event and undoes it when a handler cancels.
			call(new BlockPlaceEvent(block(p, a), p));
			break;
		case "drop":
			call(new PlayerDropItemEvent(p));
			break;
		case "pickup":
			call(new PlayerPickupItemEvent(p));
			break;
		case "inventory":
			call(new InventoryClickEvent(p));
			break;
		case "hunger":
			call(new FoodLevelChangeEvent(p));
			break;
		case "look":
			look(p);
			break;
		default:
			throw new IllegalArgumentException("unknown action " + a[0]);
		}
	}

	private Player player(String name) {
		Player player = server.players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	private Block block(Player p, String[] a) {
		return p.getWorld().getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
	}

	/** Hands the event to the plug-in; false when a handler cancelled it. */
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			System.out.println("(cancelled)");
		}
		return !event.isCancelled();
	}

	private void look(Player p) {
		Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		System.out.println(p.getName() + " at " + p.getLocation() + ", holding slot " + p.getInventory().getHeldItemSlot() + ", level " + p.getLevel() + ", flying " + p.isFlying() + ", scoreboard " + (sidebar == null ? "none" : ChatColor.stripColor(sidebar.getDisplayName())));
		ItemStack[] items = p.getInventory().getContents();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				System.out.println("  slot " + slot + ": " + describe(items[slot]));
			}
		}
		if (p.getInventory().getHelmet() != null) {
			System.out.println("  helmet: " + describe(p.getInventory().getHelmet()));
		}
	}

	private static String describe(ItemStack item) {
		String name = item.getItemMeta().getDisplayName();
		return item.getType() + (name == null ? "" : " \"" + ChatColor.stripColor(name) + "\"");
	}

	/** Balances in memory; each deposit is printed. The currency has no name: the plug-in's message names the coins. */
	private static class MemoryEconomy implements Economy {
		private final Map<String, Double> balances = new HashMap<>();

		@Override
		public void depositPlayer(String playerName, double amount) {
			balances.merge(playerName, amount, Double::sum);
			System.out.println("[economy] " + playerName + " +" + amount);
		}

		@Override
		public String currencyNameSingular() {
			return "";
		}

		@Override
		public String currencyNamePlural() {
			return "";
		}
	}
}
