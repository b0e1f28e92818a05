/*
 * Tracks which players are ghosts, where each one's grave block is and when each died. addGhost
 * turns the block at the death spot into a skull, records the player in both maps and vanishes
 * them. removeGhost first decides whether the revive is allowed, then clears the skull, both map
 * entries and the vanish. The two maps share one key set, because only these two methods write
 * them and they always change both together.
 */
package com.github.valdevo.deathandrevive.ghost;

import com.github.valdevo.deathandrevive.DAR;
import com.github.valdevo.deathandrevive.config.Setting;
import com.github.valdevo.deathandrevive.messages.Messages;
import com.github.valdevo.deathandrevive.vanish.Vanish;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class GhostManager {
	
	// Each ghost's grave (the location of its grave block) and time of death in milliseconds
	private Map<Player, Location> graves = new HashMap<Player, Location>();
	private Map<Player, Long> deathTimes = new HashMap<Player, Long>();
	
	public boolean isPlayerGhost(Player player) {
		return graves.containsKey(player);
	}
	
	public boolean isGraveBlock(Block block) {
		return graves.containsValue(block.getLocation());
	}
	
	public Player getPlayerByGraveBlock(Block block) {
		// This is a linear scan that returns null when no grave sits at the block.
		for (Map.Entry<Player, Location> grave : graves.entrySet()) {
			if (grave.getValue().equals(block.getLocation())) {
				return grave.getKey();
			}
		}
		return null;
	}
	
	public void addGhost(Player player, Location location) {
		Block grave = location.getBlock();
		grave.setType(Material.SKULL);
		// Stores the block's own whole-number location, so a death at x 12.9, z -3.7 becomes 12,
		// -4 and later equals the location of the clicked block.
		graves.put(player, grave.getLocation());
		deathTimes.put(player, System.currentTimeMillis());
		Vanish.vanishPlayer(player);
	}
	
	/**
	 * Revives the ghost when another living player asks, or the ghost itself once selfReviveTime
	 * seconds have passed since its death; another ghost can revive nobody.
	 */
	public void removeGhost(Player ghost, Player reviver) {
		// This is checked before the ghost test below, because a self-revive always comes from a
		// ghost and would otherwise be refused.
		if (reviver.equals(ghost)) {
			long wait = deathTimes.get(ghost) + (Integer) DAR.cfg.getSetting(Setting.selfReviveTime) * 1000L
					- System.currentTimeMillis();
			// Example: a player dies at 1,000,000 ms with a 60 s setting and clicks at 1,000,500
			// ms, so the wait is 59,500 ms. Adding 999 before dividing rounds up, so the message
			// shows 60 seconds.
			if (wait > 0) {
				ghost.sendMessage(DAR.message.getMessageText(Messages.waitForSelfRevive)
						.replace("%seconds%", String.valueOf((wait + 999) / 1000)));
				return;
			}
			DAR.message.send(ghost, Messages.revivedByYourself);
		} else if (isPlayerGhost(reviver)) {
			DAR.message.send(reviver, Messages.CouldNotReviveThemself);
			return;
		} else {
			ghost.sendMessage(DAR.message.getMessageText(Messages.revivedByAnotherPlayer)
					.replace("%Player%", reviver.getDisplayName()));
			reviver.sendMessage(DAR.message.getMessageText(Messages.revivedAnotherPlayer)
					.replace("%Player%", ghost.getDisplayName()));
		}
		graves.remove(ghost).getBlock().setType(Material.AIR);
		deathTimes.remove(ghost);
		Vanish.unvanishPlayer(ghost);
	}
}
