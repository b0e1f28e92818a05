/*
 * Boots the plugin. On enable it writes the default config, stores new config, message and ghost
 * managers in static fields that the rest of the plugin reads, and then registers the block,
 * entity and player listeners that act on them.
 */
package com.github.valdevo.deathandrevive;

import com.github.valdevo.deathandrevive.config.ConfigManager;
import com.github.valdevo.deathandrevive.ghost.GhostManager;
import com.github.valdevo.deathandrevive.handler.BlockListener;
import com.github.valdevo.deathandrevive.handler.EntityListener;
import com.github.valdevo.deathandrevive.handler.PlayerListener;
import com.github.valdevo.deathandrevive.messages.MessageManager;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DAR extends JavaPlugin {
	public static DAR plugin;
	public static ConfigManager cfg;
	public static MessageManager message;
	public static GhostManager ghosts;

	@Override
	public void onEnable() {
		// This is assigned first because ConfigManager reads settings through DAR.plugin, and all
		// managers exist before any listener is registered.
		plugin = this;
		saveDefaultConfig();
		cfg = new ConfigManager();
		message = new MessageManager();
		ghosts = new GhostManager();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new BlockListener(), this);
		pm.registerEvents(new EntityListener(), this);
		pm.registerEvents(new PlayerListener(), this);
	}
}
