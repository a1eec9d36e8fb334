package com.briravio.android;

/**
 * Task that raises the player's hold count when played and releases it again after five seconds.
 */
public class PlayerHoldTask extends AudioPlayer {
	final APlayer player;
	public PlayerHoldTask(final APlayer player, final String name) {
		super(name);
		this.player = player;
	}
	
	@Override
	protected void onPlayed() {
		// holdCount is static, so holds from every player add up; each one is released 5 s later.
		APlayer.holdCount++;
		player.messageHandler.postDelayed(new PlayerHoldRelease(this), 5000);
	}
}
