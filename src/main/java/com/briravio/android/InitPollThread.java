/*
 * Polls the media manager every 100 ms and sends initend=false messages until it is ready, then
 * sends one initend=true message.
 */
package com.briravio.android;

import android.os.Message;

class InitPollThread extends Thread {
	final APlayer owner;

	InitPollThread(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while(APlayer.mediaManager.isReady() == false) {
			
			Message mes = Message.obtain();
			mes.getData().putBoolean("initend", false);
			owner.progressHandler.sendMessage(mes);
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException iex) {
				// An interrupt stops polling without sending the final initend=true message.
				return;
			}
		}

		Message mes = Message.obtain();
		mes.getData().putBoolean("initend", true);
		owner.progressHandler.sendMessage(mes);
	}
}
