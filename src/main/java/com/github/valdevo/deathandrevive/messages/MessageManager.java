/*
 * Looks up a Messages constant's text and sends it to a player unchanged.
 */
package com.github.valdevo.deathandrevive.messages;

import org.bukkit.entity.Player;

public class MessageManager {
	
	public String getMessageText(Messages message) {
		return message.msg();
	}
	
	public void send(Player player, Messages message) {
		player.sendMessage(getMessageText(message));
	}
}
