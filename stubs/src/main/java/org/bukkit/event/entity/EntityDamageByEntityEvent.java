// Stand-in for the server API's EntityDamageByEntityEvent: one player hits another.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Player damager;

	public EntityDamageByEntityEvent(Player damager, Player player) {
		super(player, DamageCause.ENTITY_ATTACK);
		this.damager = damager;
	}

	public Player getDamager() {
		return damager;
	}
}
