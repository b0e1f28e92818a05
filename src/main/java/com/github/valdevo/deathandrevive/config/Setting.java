package com.github.valdevo.deathandrevive.config;

/**
 * The settings in config.yml, each under its own name. selfReviveTime is the whole seconds a ghost
 * waits after its death before it may revive itself.
 */
public enum Setting {
	broadcastDeathLocation,
	lightningOnDeath,
	/**
	 * Read as an Integer, so any other value type in config.yml fails the cast when a ghost
	 * revives itself.
	 */
	selfReviveTime;
}
