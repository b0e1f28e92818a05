/*
 * Cancels block breaking and placing by ghost players and stops anyone from breaking grave blocks,
 * with every check answered by the shared DAR.ghosts registry.
 */
package com.github.valdevo.deathandrevive.handler;

import com.github.valdevo.deathandrevive.DAR;
import com.github.valdevo.deathandrevive.messages.Messages;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {
	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		// Graves are guarded for all players. The ghost check below still runs afterwards, so a
		// ghost breaking a grave also gets the message.
		if (DAR.ghosts.isGraveBlock(event.getBlock())) {
			event.setCancelled(true);
			DAR.message.send(event.getPlayer(), Messages.graveDestroyAttempt);
		}
		if (DAR.ghosts.isPlayerGhost(event.getPlayer()))
			event.setCancelled(true);
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		if (DAR.ghosts.isPlayerGhost(event.getPlayer())) {
			event.setCancelled(true);
		}
	}
}
