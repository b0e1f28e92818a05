/*
 * Makes ghost players untouchable and harmless by cancelling three things: mobs targeting a ghost,
 * damage a ghost deals and damage a ghost takes. Each handler asks DAR.ghosts whether the player
 * involved is a ghost.
 */
package com.github.valdevo.deathandrevive.handler;

import com.github.valdevo.deathandrevive.DAR;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public class EntityListener implements Listener {
	@EventHandler
	public void onTarget(EntityTargetEvent event) {
		// Any exception thrown while the target is checked is ignored, and the event then goes on
		// uncancelled.
		try {
			if (event.getTarget().getType() == EntityType.PLAYER) {
				Player p = (Player) event.getTarget();
				if (DAR.ghosts.isPlayerGhost(p)) {
					event.setCancelled(true);
				}
			}
		} catch (Exception e) {
		}

	}

	@EventHandler
	public void onDamageByEntity(EntityDamageByEntityEvent event) {
		// Only direct player attackers are checked. The type test makes the cast below valid.
		if (event.getDamager().getType() == EntityType.PLAYER) {
			Player p = (Player) event.getDamager();
			if (DAR.ghosts.isPlayerGhost(p)) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		if (event.getEntity().getType() == EntityType.PLAYER) {
			Player p = (Player) event.getEntity();
			if (DAR.ghosts.isPlayerGhost(p)) {
				event.setCancelled(true);
			}
		}
	}
}
