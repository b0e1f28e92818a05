/*
 * Hides or reveals a player by looping over the server's online players and calling hidePlayer or
 * showPlayer on each one that passes the name check against the target.
 */
package com.github.valdevo.deathandrevive.vanish;

import com.github.valdevo.deathandrevive.DAR;

import org.bukkit.entity.Player;

public class Vanish {
	
	
	public static void vanishPlayer(Player target) {
		for(Player p : DAR.plugin.getServer().getOnlinePlayers()) {
			
			if(p.getName() != target.getName()) {
				p.hidePlayer(target);
			}
		}
	}
	
	public static void unvanishPlayer(Player target) {
		for(Player p : DAR.plugin.getServer().getOnlinePlayers()) {
			
			if(p.getName() != target.getName()) {
				p.showPlayer(target);
			}
		}
	}
}
