/*
 * Runs one round-based arena where a single holder carries a potato item and a TNT helmet until a
 * countdown blows them up and moves them to spectators, until one or no players are left. Play
 * flows join → checkForStart → startCountdown → graceTimer → repeated chooseRandomPotato and
 * blowup → win → restart. Each stage is a repeating scheduler task whose id is kept in lobbyId,
 * startId, bombId or endId, and all of them share the one timer field. leave() and restart() call
 * each other: the last user leaving triggers a restart, and restart empties the arena through
 * leave().
 */
package me.evvorio.paintball.arena;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

import me.evvorio.paintball.FireworkPlayer;
import me.evvorio.paintball.Main;
import me.evvorio.paintball.Util;
import me.evvorio.paintball.config.PikoConfig;
import me.evvorio.paintball.user.User;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Arena {
	public String name;
	public int minPlayers, maxPlayers;
	public Location lobby, spawn, spec;
	public List<Location> powerups = new ArrayList<>();
	/**
	 * users holds players still in the round; lose() moves a player into specs, and leave()
	 * removes them from both.
	 */
	public ArrayList<User> users = new ArrayList<>(), specs = new ArrayList<>();
	public ArenaState state;
	/**
	 * Current holder; passPotato() dereferences it, so chooseRandomPotato() must have set it
	 * first, and the bomb task reads it on every run.
	 */
	public User potatoGuy;
	public Scoreboard scoreboard;
	public Objective objective;
	public Score time, alive, dead;
	/**
	 * lobbyId doubles as a flag: checkForStart() starts a countdown only while it is 0, so code
	 * that cancels that task also resets it to 0. timer is shared by all four countdowns, each of
	 * which reloads it from config when it starts.
	 */
	public int lobbyId, startId, bombId, endId, timer;
	public Arena(String name, int min, int max, Location lobby, Location spawn, Location spec){
		this.name = name;
		this.minPlayers = min;
		this.maxPlayers = max;
		this.lobby = lobby;
		this.spawn = spawn;
		this.spec = spec;
		this.state = ArenaState.WAITING;
		Main.signManager.updateSigns();
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		objective = scoreboard.registerNewObjective("hp_" + name, "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(Main.getMessage("Scoreboard.Name", true));
		// The three sidebar lines are score entries keyed by configured message text through
		// offline-player names, each starting at 0.
		time = objective.getScore(Bukkit.getOfflinePlayer(Main.getMessage("Scoreboard.Scores.Time", true)));
		alive = objective.getScore(Bukkit.getOfflinePlayer(Main.getMessage("Scoreboard.Scores.Players", true)));
		dead = objective.getScore(Bukkit.getOfflinePlayer(Main.getMessage("Scoreboard.Scores.Spectators", true)));
		time.setScore(0);
		alive.setScore(0);
		dead.setScore(0);
	}
	
	public void join(final Player p){
		// A player may be in only one arena at a time, checked across all arenas through the arena
		// manager.
		if(Main.arenaManager.getUser(p) != null){
			p.sendMessage("* Can't join 2 games!");
			return;
		}
		// The vip or admin permission or operator status bypasses the cap, so users can grow past
		// maxPlayers.
		if(users.size() >= maxPlayers && !p.hasPermission("hotpotato.vip") && !p.hasPermission("hotpotato.admin") && !p.isOp()){
			p.sendMessage(Main.getMessage("GameFull", false));
			return;
		}
		User user = new User(p, this);
		user.clear();
		users.add(user);
		for(User u : users){
			u.getPlayer().showPlayer(p);
		}
		user.getPlayer().teleport(lobby);
		// Looks up the leave item by configured material name, falls back to a redstone block when
		// the name is unknown, and puts it in slot 8, the last hotbar slot.
		ItemStack item = new ItemStack((Material.getMaterial(Main.mainConfig.getString("LeaveItem")) == null) ? Material.REDSTONE_BLOCK : Material.getMaterial(Main.mainConfig.getString("LeaveItem")));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Main.mainConfig.getString("LeaveName").replace("&", "§"));
		item.setItemMeta(meta);
		user.getPlayer().getInventory().setItem(8, item);
		user.getPlayer().updateInventory();
		sendMessage(Main.getMessage("Joined", false).replace("%player%", p.getName()).replace("%total%", "" + users.size()).replace("%max%", "" + maxPlayers));
		Main.signManager.updateSigns();
		checkForStart();
	}
	
	public void leave(Player p){
		// Makes the leaving player and every remaining player and spectator visible to each other
		// again, undoing the hiding done in lose().
		for(User user : users){
			user.getPlayer().showPlayer(p);
			p.showPlayer(user.getPlayer());
		}
		for(User user : specs){
			user.getPlayer().showPlayer(p);
			p.showPlayer(user.getPlayer());
		}
		// The User comes from the arena manager, not this arena's lists; p must currently be in an
		// arena or user.clear() throws NullPointerException.
		User user = Main.arenaManager.getUser(p);
		user.clear();
		users.remove(user);
		specs.remove(user);
		user.restore();
		if(!users.isEmpty()){
			for(final User u : users){
				u.getPlayer().showPlayer(p);
			}
		}
		if(!specs.isEmpty()){
			for(final User u : specs){
				u.getPlayer().showPlayer(p);
			}
		}
		// An empty arena is reset: while WAITING it goes straight back to WAITING, otherwise the
		// RestartArena setting chooses whether it passes through RESTARTING. restart() may change
		// state, and the checks below see the new value.
		if(users.isEmpty() && state == ArenaState.WAITING){
			restart(false);
		}else if(users.isEmpty() && state != ArenaState.WAITING){
			restart(Main.mainConfig.getBoolean("RestartArena"));
		}
		if(state == ArenaState.INGAME){
			// Losing the holder cancels the bomb countdown; with one or no players left the round
			// ends, otherwise a new holder and a fresh countdown are picked.
			if(potatoGuy == user){
				sendMessage(Main.getMessage("PotatoLeft", false));
				Bukkit.getScheduler().cancelTask(bombId);
				if(users.size() <= 1){
					win();
					return;
				}else{
					chooseRandomPotato();
				}
			}else{
				if(users.size() <= 1){
					win();
					return;
				}
			}
		}else if(state == ArenaState.WAITING){
			sendMessage(Main.getMessage("Left", false).replace("%player%", p.getName()).replace("%total%", "" + users.size()).replace("%max%", "" + maxPlayers));
		}
		Main.signManager.updateSigns();
	}
	
	public void checkForStart(){
		if(users.size() >= minPlayers){
			// The zero check keeps a second lobby countdown from stacking on one already running.
			if(lobbyId == 0){
				startCountdown();
			}
		}
	}
	
	public void startCountdown(){
		timer = Main.mainConfig.getInt("LobbyTimer");
		// Runs once a second (20 ticks), first after one second, and shows the remaining seconds
		// as the XP level. With LobbyTimer 10 the runs see 10, 9, …, 0, so the game starts on the
		// eleventh run.
		lobbyId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new BukkitRunnable(){
				@Override
				public void run(){
					for(User user : users){
						user.getPlayer().setLevel(timer);
					}
					if(timer == 0){
						Bukkit.getScheduler().cancelTask(lobbyId);
						lobbyId = 0;
						timer = Main.mainConfig.getInt("LobbyTimer");
						// Players may have left during the countdown; checkForStart() here finds
						// too few players, so a new countdown waits for a later join.
						if(users.size() < minPlayers){
							sendMessage(Main.getMessage("StartAborted", false));
							checkForStart();
							// Returning skips the timer-- below, so timer stays at LobbyTimer.
							return;
						}
						alive.setScore(users.size());
						dead.setScore(0);
						for(User user : users){
							user.getPlayer().getInventory().clear();
							user.getPlayer().teleport(spawn);
							// The scoreboard is only shown when enabled, but its scores are
							// updated either way.
							if(Main.mainConfig.getBoolean("Scoreboard.Enabled")){
								user.getPlayer().setScoreboard(scoreboard);
							}
						}
						state = ArenaState.INGAME;
			    		Main.signManager.updateSigns();
						sendMessage(Main.getMessage("GameStarted", false));
						// graceTimer() sets timer to StartTimer before the timer-- below runs, so
						// the grace countdown's first run shows StartTimer minus one.
						graceTimer();
					}else if(timer <= 5 || timer == 10 || timer == 20 || timer == 30 || timer == 40 || timer == 50 || timer == 60){
						if(timer <= 5){
							for(User user : users){
								user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.NOTE_STICKS, 8, 2);
							}
						}
						sendMessage(Main.getMessage("GameStartsIn", false).replace("%timer%", "" + timer));
					}
					timer--;
				}
			}, 20, 20);
	}
	
	public void graceTimer(){
		timer = Main.mainConfig.getInt("StartTimer");
		// Grace countdown before the first potato: first run after two seconds (40 ticks), then
		// once a second.
		startId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new BukkitRunnable(){
				@Override
				public void run(){
					for(User user : users){
						user.getPlayer().setLevel(timer);
					}
					if(timer == 0){
						// At zero every player gets speed V for Integer.MAX_VALUE ticks and the
						// first holder is chosen; chooseRandomPotato() sets timer to ExplodeTimer,
						// which the timer-- below then lowers by one.
						Bukkit.getScheduler().cancelTask(startId);
						timer = Main.mainConfig.getInt("StartTimer");
						sendMessage(Main.getMessage("PotatoStarted", false));
						for(User user : users){
							user.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 4));
						}
						chooseRandomPotato();
					}else if(timer <= 5 || timer == 10 || timer == 20 || timer == 30 || timer == 40 || timer == 50 || timer == 60){
						if(timer <= 5){
							for(User user : users){
								user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.NOTE_STICKS, 8, 2);
							}
						}
						sendMessage(Main.getMessage("potatostartsin", false).replace("%timer%", "" + timer));
					}
					timer--;
				}
			}, 40, 20);
	}
	
	/**
	 * The user leaves users at once, so win checks and holder choice stop counting them, while the
	 * teleport, leave item, flight and hiding happen 17 ticks later; a null message broadcasts
	 * nothing.
	 */
	public void lose(final User user, final String message){
		users.remove(user);
		specs.add(user);
		alive.setScore(users.size());
		dead.setScore(specs.size());
		user.spectating = true;
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable(){
			@Override
			public void run(){
				user.getPlayer().teleport(user.getArena().spec);
				user.getPlayer().sendMessage(Main.getMessage("nowspectator", false));
				ItemStack item = null;
				try{
					// Unlike join(), the material is resolved with valueOf, and an unknown name is
					// caught as IllegalArgumentException.
					item = new ItemStack(Material.valueOf(Main.mainConfig.getString("LeaveItem")));
				}catch (IllegalArgumentException ex){
					item = new ItemStack(Material.REDSTONE_BLOCK);
				}
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(Main.mainConfig.getString("LeaveName").replace("&", "§"));
				item.setItemMeta(meta);
				user.getPlayer().getInventory().setItem(8, item);
				user.getPlayer().updateInventory();
				user.getPlayer().setAllowFlight(true);
				user.getPlayer().setFlying(true);
				// Hides the new spectator from everyone else in the arena, players and other
				// spectators alike.
				for(User other : users){
					if(other == user) continue;
					other.getPlayer().hidePlayer(user.getPlayer());
				}
				for(User other : specs){
					if(other == user) continue;
					other.getPlayer().hidePlayer(user.getPlayer());
				}
				if(message != null){
					sendMessage(message);
				}
			}
		}, 17L);
	}
	
	public void win(){
		// Only acts during INGAME; state becomes END inside the delayed task, not here.
		if(state != ArenaState.INGAME) return;
		Bukkit.getScheduler().cancelTask(lobbyId);
		Bukkit.getScheduler().cancelTask(startId);
		Bukkit.getScheduler().cancelTask(bombId);
		lobbyId = 0;
		startId = 0;
		bombId = 0;
		// Results are handled one second (20 ticks) later.
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable(){
			@Override
			public void run(){
				List<User> winners = new ArrayList<>();
				int punch = 0;
				User punchWin = null;
				// Users still in play are the winners. The punch leader is the user or spectator
				// with the most punches: a tie keeps the one seen first, so punches 3, 5, 5 pick
				// the first 5, and zero punches everywhere leaves no leader.
				for(User user : users){
					if(user.punches > punch){
						punch = user.punches;
						punchWin = user;
					}
					if(!specs.contains(user)){
						winners.add(user);
					}
					state = ArenaState.END;
					Main.signManager.updateSigns();
				}
				// Spectators become visible to remaining players again and are moved to spawn with
				// the leave item and flight.
				for(User user : specs){
					for(User u : users){
						u.getPlayer().showPlayer(user.getPlayer());
					}
					if(user.punches > punch){
						punch = user.punches;
						punchWin = user;
					}
					user.getPlayer().teleport(spawn);
					ItemStack item = null;
					try{
						item = new ItemStack(Material.valueOf(Main.mainConfig.getString("LeaveItem")));
					}catch (IllegalArgumentException ex){
						item = new ItemStack(Material.REDSTONE_BLOCK);
					}
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(Main.mainConfig.getString("LeaveName").replace("&", "§"));
					item.setItemMeta(meta);
					user.getPlayer().getInventory().setItem(8, item);
					user.getPlayer().updateInventory();
					user.getPlayer().setAllowFlight(true);
					user.getPlayer().setFlying(true);
				}
				// Spectators and winners both get the same banner listing every winner and the
				// punch leader.
				for(User pa : specs){
					Player p = pa.getPlayer();
					p.sendMessage("§3<>==================================================<>");
					p.sendMessage("");
					for(User winner : winners){
						p.sendMessage(Util.centerText(Main.getMessage("playerwon", true).replace("%player%", winner.getPlayer().getName())));
					}
					if(punchWin != null){
						p.sendMessage(Util.centerText(Main.getMessage("punchmaster", true).replace("%player%", punchWin.getPlayer().getName()).replace("%punches%", "" + punchWin.punches)));
					}
					p.sendMessage("");
					p.sendMessage("§3<>==================================================<>");
					pa.spectating = true;
					pa.getPlayer().teleport(spawn);
					ItemStack item = null;
					try{
						item = new ItemStack(Material.valueOf(Main.mainConfig.getString("LeaveItem")));
					}catch (IllegalArgumentException ex){
						item = new ItemStack(Material.REDSTONE_BLOCK);
					}
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(Main.mainConfig.getString("LeaveName").replace("&", "§"));
					item.setItemMeta(meta);
					pa.getPlayer().getInventory().setItem(8, item);
					pa.getPlayer().updateInventory();
					pa.getPlayer().setAllowFlight(true);
					pa.getPlayer().setFlying(true);
				}
				for(User pa : winners){
					Player p = pa.getPlayer();
					pa.getPlayer().teleport(spawn);
					ItemStack item = null;
					try{
						item = new ItemStack(Material.valueOf(Main.mainConfig.getString("LeaveItem")));
					}catch (IllegalArgumentException ex){
						item = new ItemStack(Material.REDSTONE_BLOCK);
					}
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(Main.mainConfig.getString("LeaveName").replace("&", "§"));
					item.setItemMeta(meta);
					pa.getPlayer().getInventory().setItem(8, item);
					pa.getPlayer().updateInventory();
					pa.getPlayer().setAllowFlight(true);
					pa.getPlayer().setFlying(true);
					p.sendMessage("§3<>==================================================<>");
					p.sendMessage("");
					for(User winner : winners){
						p.sendMessage(Util.centerText(Main.getMessage("playerwon", true).replace("%player%", winner.getPlayer().getName())));
					}
					if(punchWin != null){
						p.sendMessage(Util.centerText(Main.getMessage("punchmaster", true).replace("%player%", punchWin.getPlayer().getName()).replace("%punches%", "" + punchWin.punches)));
					}
					p.sendMessage("");
					p.sendMessage("§3<>==================================================<>");
				}
				// The end countdown starts at once and repeats each second; on each run before
				// zero it launches a firework at each winner.
				timer = Main.mainConfig.getInt("EndTimer");
				endId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable(){
					@Override
					public void run(){
						if(timer == 0){
							Bukkit.getScheduler().cancelTask(endId);
							timer = Main.mainConfig.getInt("EndTimer");
							// Rewards go to users, the winners. Money needs an economy hook and a
							// positive Economy_Reward, using the singular currency name when the
							// reward is 1; the reward commands, run as the console with %player%
							// filled in, are only reached inside that same check.
							for(User user : users){
								if(Main.econ != null && Main.mainConfig.getInt("Economy_Reward") > 0){
									Main.econ.depositPlayer(user.getPlayer().getName(), Main.mainConfig.getInt("Economy_Reward"));
									int money = Main.mainConfig.getInt("Economy_Reward");
									user.getPlayer().sendMessage(Main.getMessage("AddedMoney", false).replace("%amount%", Main.mainConfig.getInt("Economy_Reward") + ((money == 1) ? Main.econ.currencyNameSingular() : Main.econ.currencyNamePlural())));
									if(!(Main.mainConfig.getStringList("Command_Reward").isEmpty()) && Main.mainConfig.getBoolean("Command_Reward_Enabled")){
										for(String s : Main.mainConfig.getStringList("Command_Reward")){
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", user.getPlayer().getName()));
										}
									}
								}
							}
							// restart() empties users; winners is a separate list, so the firework
							// code below can still read it.
							restart(Main.mainConfig.getBoolean("RestartArena"));
						}
						if(!(timer == 0)){
        					for(User pa : winners){
        						Player p = pa.getPlayer();
        						FireworkPlayer.play(p.getLocation(), FireworkEffect.builder().withColor(Color.GREEN).withColor(Color.WHITE).withFade(Color.WHITE).with(FireworkEffect.Type.BALL_LARGE).build());
        					}
						}
						timer--;
					}
				}, 0L, 20L);
			}
		}, 20L);
	}

	/**
	 * Cancels all four tasks, sets their ids to 0, rebuilds the scoreboard and then removes every
	 * user and spectator through leave(), one at a time from the head of each list, as leave()
	 * removes them.
	 */
	public void restart(boolean ended){
		Bukkit.getScheduler().cancelTask(lobbyId);
		Bukkit.getScheduler().cancelTask(startId);
		Bukkit.getScheduler().cancelTask(bombId);
		Bukkit.getScheduler().cancelTask(endId);
		timer = Main.mainConfig.getInt("LobbyTimer");
		lobbyId = 0;
		startId = 0;
		bombId = 0;
		endId = 0;
		// A fresh scoreboard with all three scores at 0; startCountdown() assigns it to players at
		// the next game start.
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		objective = scoreboard.registerNewObjective("hp_" + name, "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(Main.getMessage("Scoreboard.Name", true));
		time = objective.getScore(Bukkit.getOfflinePlayer(Main.getMessage("Scoreboard.Scores.Time", true)));
		alive = objective.getScore(Bukkit.getOfflinePlayer(Main.getMessage("Scoreboard.Scores.Players", true)));
		dead = objective.getScore(Bukkit.getOfflinePlayer(Main.getMessage("Scoreboard.Scores.Spectators", true)));
		time.setScore(0);
		alive.setScore(0);
		dead.setScore(0);
		// With ended, the arena stays RESTARTING for 220 ticks (11 seconds) before returning to
		// WAITING.
		if(ended){
			// State changes before players are removed, so the nested leave() calls skip the
			// INGAME holder and win handling, and in RESTARTING they send no Left message.
			state = ArenaState.RESTARTING;
    		Main.signManager.updateSigns();
			try{
				// leave() removes the player, so taking index 0 each time drains the list; once
				// users is empty that leave() calls restart() again, so this method can re-enter.
				// A ConcurrentModificationException is swallowed and ends both loops.
				while(!users.isEmpty()){
					leave(users.get(0).getPlayer());
				}
				while(!specs.isEmpty()){
					leave(specs.get(0).getPlayer());
				}
			}catch(ConcurrentModificationException e){}
			Bukkit.getScheduler().runTaskLater(Main.getInstance(), new BukkitRunnable(){
				@Override
				public void run(){
					state = ArenaState.WAITING;
					Main.signManager.updateSigns();
				}
			}, 220);
		}else{
			// WAITING is set first here, so each nested leave() broadcasts the Left message to
			// those still present.
			state = ArenaState.WAITING;
    		Main.signManager.updateSigns();
			try{
				while(!users.isEmpty()){
					leave(users.get(0).getPlayer());
				}
				while(!specs.isEmpty()){
					leave(specs.get(0).getPlayer());
				}
			}catch(ConcurrentModificationException e){}
		}
	}
	
	public void passPotato(User potatoUser){
		// Needs a current holder. It clears the old holder's whole inventory and helmet, then
		// gives the target the potato in slot 0 and a TNT helmet. The bomb countdown keeps
		// running, and because its task reads potatoGuy each second, the fireworks and the
		// explosion follow the new holder.
		Player pl = potatoGuy.getPlayer();
		pl.getInventory().clear();
		pl.getInventory().setHelmet(null);
		potatoGuy = potatoUser;
		potatoUser.getPlayer().getInventory().setItem(0, potatoItem());
		potatoUser.getPlayer().getInventory().setHelmet(new ItemStack(Material.TNT));
		sendMessage(Main.getMessage("PassedPotato", false).replace("%player%", potatoUser.getName()));
	}
	
	public void chooseRandomPotato(){
		// Shuffles a copy so the order of users is untouched; get(0) needs at least one user.
		List<User> toChoose = new ArrayList<>();
		toChoose.addAll(users);
    	Collections.shuffle(toChoose);
    	User potatoUser = toChoose.get(0);
    	potatoGuy = potatoUser;
		potatoUser.getPlayer().getInventory().setItem(0, potatoItem());
		potatoUser.getPlayer().getInventory().setHelmet(new ItemStack(Material.TNT));
		sendMessage(Main.getMessage("NewPotato", false).replace("%player%", potatoUser.getName()));
		timer = Main.mainConfig.getInt("ExplodeTimer");
		// First run after half a second (10 ticks), then each second, showing the count on the
		// sidebar and XP bars. Starting at 5, the runs see 5, 4, …, 0 and the holder blows up on
		// the sixth run.
		bombId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run(){
				time.setScore(timer);
				if(timer == 0){
					// Cancels itself and reloads timer before blowup(), which may call
					// chooseRandomPotato() and store a new bombId.
					Bukkit.getScheduler().cancelTask(bombId);
					timer = Main.mainConfig.getInt("ExplodeTimer");
					FireworkPlayer.play(potatoGuy.getPlayer().getLocation(), FireworkPlayer.getBlowupRandomEffect());
					blowup();
					return;
				}
				if(!(timer == 0)){
					for(User user : users){
						user.getPlayer().setLevel(timer);
					}
					for(User user : specs){
						user.getPlayer().setLevel(timer);
					}
					FireworkPlayer.play(potatoGuy.getPlayer().getLocation(), FireworkPlayer.getRandomEffect());
					timer--;
				}
			}
		}, 10L, 20L);
	}
	
	public void blowup(){
		// Explosion of power 0 at the holder. lose() runs before the count check, so users no
		// longer includes the holder. The upward launch happens right away, before lose()'s
		// delayed teleport to the spectator point.
		Player p = potatoGuy.getPlayer();
		p.getWorld().createExplosion(p.getLocation(), 0F);
		lose(Main.arenaManager.getUser(p), null);
		p.setVelocity(new Vector(0, 4, 0));
		p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().clear();
		sendMessage(Main.getMessage("blewup", false).replace("%player%", p.getName()));
    	// One or no players left ends the round; otherwise a new holder gets a fresh countdown.
    	if(users.size() <= 1){
    		win();
    	}else{
    		chooseRandomPotato();
    	}
	}
	
	public void addPowerupLocation(Location loc){
		// Keeps memory and the arenas config in step: the location goes into powerups and,
		// serialized, into the list under Arenas.<name>.PowerUps, then the file is written.
		powerups.add(loc);
		PikoConfig config = Main.arenasConfig;
		if(!(config.contains("Arenas." + name + ".PowerUps"))){
			config.createSection("Arenas." + name + ".PowerUps");
		}
		List<String> list = config.getStringList("Arenas." + name + ".PowerUps");
		list.add(Util.serializeLocation(loc, true));
		config.set("Arenas." + name + ".PowerUps", list);
		config.saveConfig();
	}
	
	/**
	 * Like setLobby and setSpec, updates the field and saves the serialized location under this
	 * arena's key at once.
	 */
	public void setSpawn(Location spawn){
		this.spawn = spawn;
		PikoConfig config = Main.arenasConfig;
		config.set("Arenas." + name + ".Spawn", Util.serializeLocation(spawn, true));
		config.saveConfig();
	}
	
	public void setLobby(Location lobby){
		this.lobby = lobby;
		PikoConfig config = Main.arenasConfig;
		config.set("Arenas." + name + ".Lobby", Util.serializeLocation(lobby, true));
		config.saveConfig();
	}
	
	public void setSpec(Location spec){
		this.spec = spec;
		PikoConfig config = Main.arenasConfig;
		config.set("Arenas." + name + ".Spec", Util.serializeLocation(spec, true));
		config.saveConfig();
	}
	
	/**
	 * Reaches players in play, then spectators, and nobody outside the arena.
	 */
	public void sendMessage(String msg){
		for(User user : users){
			user.getPlayer().sendMessage(msg);
		}
		for(User user : specs){
			user.getPlayer().sendMessage(msg);
		}
	}
	
	/**
	 * Builds a new item on each call, named from the PotatoName message.
	 */
	public ItemStack potatoItem(){
		ItemStack item = new ItemStack(Material.POTATO_ITEM);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Main.getMessage("PotatoName", true));
		item.setItemMeta(meta);
		return item;
	}
	
}
