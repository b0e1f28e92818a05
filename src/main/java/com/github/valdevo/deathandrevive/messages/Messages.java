/*
 * Holds the default player-facing texts as enum constants, each carrying its string. Placeholders
 * such as %Player% or %x% are left for callers to replace, as the death broadcast does.
 */
package com.github.valdevo.deathandrevive.messages;

public enum Messages {
	
	respawnAsGhost("You are now a Ghost"),
	graveDestroyAttempt("You can't destroy Graves"),
	revivedByYourself("You revive yourself"),
	revivedByAnotherPlayer("You were revived by %Player%"),
	revivedAnotherPlayer("You revived %Player%"),
	ghostToFarFromGrave("You can't move further away from your grave"),
	ghostCouldNotSleepMsg("Ghosts could not sleep"),
	CouldNotReviveThemself("Ghosts could not revive themself"),
	waitForSelfRevive("You habe to wait %seconds% seconds until you can revive yourself"),
	broadcastDeathMessage("Player %Player% died at x:%x%, y:%y%, z:%z%. Someone should revive him.");
	
	private String msg;

	Messages(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the text fixed when the constant was built.
	 */
	public String msg() {
		return msg;
	}
	
}
