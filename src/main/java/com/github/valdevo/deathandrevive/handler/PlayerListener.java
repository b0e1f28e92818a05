/*
 * Drives the ghost life cycle from player events. A non-ghost's death can broadcast the death
 * location, registers the player as a ghost at that spot and can strike a lightning effect. On
 * respawn, ghosts are told their state, while others lose blindness and slowness. Right-clicking a
 * grave passes its owner and the clicker to removeGhost, and ghosts cannot enter beds or pick up
 * items. Settings are read from DAR.cfg and texts from DAR.message.
 */
package com.github.valdevo.deathandrevive.handler;

import com.github.valdevo.deathandrevive.DAR;
import com.github.valdevo.deathandrevive.config.Setting;
import com.github.valdevo.deathandrevive.messages.Messages;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffectType;

public class PlayerListener implements Listener {
	
	@EventHandler
    public void onLogin(PlayerLoginEvent event) {
    }
	
	@EventHandler
    public void onDeath(EntityDeathEvent event) {
        // The type check guards the cast. The death of a player who is already a ghost changes
        // nothing.
        if (event.getEntity().getType() == EntityType.PLAYER) {
            Player p = (Player) event.getEntity();
            if (!DAR.ghosts.isPlayerGhost(p)) {
            	// Settings come back untyped, so this cast needs a Boolean value in the config.
            	// Coordinates are cut to int, so x 12.7 prints as 12 and -3.4 prints as -3.
            	if((Boolean) DAR.cfg.getSetting(Setting.broadcastDeathLocation)) {
            		DAR.plugin.getServer().broadcastMessage(
            				DAR.message.getMessageText(Messages.broadcastDeathMessage)
            				.replace("%Player%", p.getDisplayName())
							.replace("%x%", String.valueOf((int) p.getLocation().getX()))
							.replace("%y%", String.valueOf((int) p.getLocation().getY()))
							.replace("%z%", String.valueOf((int) p.getLocation().getZ()))
            				
            				);
            	}
            	DAR.ghosts.addGhost(p, event.getEntity().getLocation());
            	if((Boolean) DAR.cfg.getSetting(Setting.lightningOnDeath)) {
            		p.getWorld().strikeLightningEffect(p.getLocation());
            	}
            }
        }
    }
	
	@EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
		Player p = event.getPlayer();
		if (DAR.ghosts.isPlayerGhost(p)) {
			DAR.message.send(p, Messages.respawnAsGhost);
		} else {
			// Players who respawn as non-ghosts have these two effects removed.
			p.removePotionEffect(PotionEffectType.BLINDNESS);
			p.removePotionEffect(PotionEffectType.SLOW);
		}
    }
	
	@EventHandler
    public void onInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(DAR.ghosts.isGraveBlock(event.getClickedBlock())) {
				// The grave's owner is looked up from the clicked block and passed to removeGhost
				// along with the player who clicked.
				DAR.ghosts.removeGhost(DAR.ghosts.getPlayerByGraveBlock(event.getClickedBlock()), event.getPlayer());
			}
		}
    }
	
	@EventHandler
    public void onSleep(PlayerBedEnterEvent event) {
		if (DAR.ghosts.isPlayerGhost(event.getPlayer())) {
			event.getPlayer().sendMessage(DAR.message.getMessageText(Messages.ghostCouldNotSleepMsg));
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPickupItem(PlayerPickupItemEvent event) {
		if (DAR.ghosts.isPlayerGhost(event.getPlayer())) {
			event.setCancelled(true);
		}
	}
}
