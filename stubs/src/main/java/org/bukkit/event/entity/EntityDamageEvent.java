// Stand-in for the server API's EntityDamageEvent: a player takes damage of some cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause {
		ENTITY_ATTACK, FALL, VOID, FIRE, DROWNING, LAVA, SUFFOCATION
	}

	private final DamageCause cause;
	private double damage = 1;

	public EntityDamageEvent(Player player, DamageCause cause) {
		super(player);
		this.cause = cause;
	}

	public Player getEntity() {
		return getPlayer();
	}

	public DamageCause getCause() {
		return cause;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}
