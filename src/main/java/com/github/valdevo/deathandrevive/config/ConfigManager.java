package com.github.valdevo.deathandrevive.config;

import com.github.valdevo.deathandrevive.DAR;

public class ConfigManager {
	
	/**
	 * Returns the setting's value from the plugin's config.yml, the jar's config.yml giving the
	 * defaults.
	 */
	public Object getSetting(Setting setting) {
		// The enum constant's name is the config key, so renaming a Setting changes which key is
		// read.
		return DAR.plugin.getConfig().get(setting.name());
	}
}
