/*
 * A polling thread that, every intervalMs, reads the last three positions from its owner's source
 * and derives a compass heading and a speed from the newest and oldest of them. It then passes
 * position, heading, speed and a quality value to every subscribed LocationListener. Timestamps
 * are read as HHMMSS digits to get the seconds between fixes. When speed jumps to more than 2.5
 * times the previous value, it is damped and that round's update is withheld. The loop runs until
 * requestStop sets the flag.
 */
package com.briravio.android;

import com.briravio.portal.PortalEvent;
import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.portal.userlocator.gps.GPSPosition;

class HeadingThread extends Thread implements PortalEvent {


	final LocationServiceImpl owner;

	/**
	 * notre thread a l'ordre de s'arrêter...
	 */
	private boolean stopped = false;

	/**
	 * dernière vitesse
	 */
	protected float previousSpeed = 0;

	/**
	 * Intervalle entre 2 lectures
	 */
	private long intervalMs;


	public HeadingThread(LocationServiceImpl owner, long intervalMs) {
		super();
		this.owner = owner;
		this.intervalMs = intervalMs;
	}


	/**
	 * Turns two ASCII digits into a number by subtracting the code of '0', e.g. "134502" gives 13
	 * here, 45 for minutes and 2 for seconds.
	 */
	private final int parseHours(String timeOfTheDay) {
		return (((int) timeOfTheDay.charAt(0) - 48) * 10 + (int) timeOfTheDay.charAt(1) - 48);
	}


	private final int parseMinutes(String timeOfTheDay) {
		return (((int) timeOfTheDay.charAt(2) - 48) * 10 + (int) timeOfTheDay.charAt(3) - 48);
	}


	private final int parseSeconds(String timeOfTheDay) {
		return (((int) timeOfTheDay.charAt(4) - 48) * 10 + (int) timeOfTheDay.charAt(5) - 48);
	}


	/**
	 * Stop polling position source
	 */
	public void requestStop() {
		this.stopped = true;
	}


	/**
	 * run this service
	 */
	@Override
	public void run() {
		while (!stopped) {

			if (owner.positionSource != null) {
				PositionHistory heads = owner.positionSource.getHistory(3 /* get last 3 positions */);

				// If the source has no history yet, nothing is sent this round.
				if (heads != null) {
					GPSPosition head = (GPSPosition) heads.getPosition();

					// The value -1 means unknown; it is kept when there are fewer than three
					// positions, or when the movement is 2 units or less on both axes.
					float direction = -1;
					float speed = -1;
					if (heads.size() > 2) {
						GPSPosition firstPosition = (GPSPosition) heads.get((heads.size() - 1));
						double diffx = head.getCenterX() - firstPosition.getCenterX();
						double diffy = head.getCenterY() - firstPosition.getCenterY();
						if(Math.abs(diffx) >2 || Math.abs(diffy) > 2) {
							// Turns the counterclockwise angle from the x axis into a clockwise
							// angle from the y axis, e.g. a move of (0,10) gives 0, (10,0) gives
							// 90, and (-10,0) gives -90, which becomes 270.
							direction = 90f - (float) ((180*Math.atan2(diffy, diffx))/Math.PI);
							direction = (direction < 0) ? 360 + direction : direction;

							double distanceSquared = (diffx * diffx) + (diffy * diffy);
							// Speed is computed only when the squared distance is below this
							// threshold; otherwise it is 0.
							if(distanceSquared < 32400.0) {
								String currentDate = head.getRawTimeStamp();
								String date3 = firstPosition.getRawTimeStamp();

								int date3s = parseHours(date3) * 3600 + parseMinutes(date3) * 60;
								long date3ls = date3s + parseSeconds(date3);

								int currentDateh = parseHours(currentDate) * 3600 + parseMinutes(currentDate) * 60;
								long currentDatels = currentDateh + parseSeconds(currentDate);

								// A pair of fixes that spans midnight gives a negative difference,
								// and the check below then sets speed to 0.
								long secondsBetweenDates = currentDatels - date3ls;

								// For example, a move of (30,40) over 10 s has a squared distance
								// of 2500, so the speed is 50/10 = 5 units per second.
								if (secondsBetweenDates > 1 && distanceSquared > secondsBetweenDates)
									speed = (float) (Math.sqrt(distanceSquared) / (double) secondsBetweenDates);
								else
									speed = 0;
							}
							else {
								speed = 0;	
							}
						}
					}

					boolean send = true;
					// For example, a previous speed of 4 and a new speed of 12 give a ratio of 3;
					// the stored speed becomes 4.4 and no update is sent.
					if (previousSpeed > 0f && speed > 0 && (speed / previousSpeed) > 2.5) {
						speed = previousSpeed *1.1f;
						send = false;
					}

					// on notifie...
					previousSpeed = speed;
					// previousSpeed was already updated above, even when the update is withheld,
					// so the next ratio is measured against the damped value.
					if (send) {
						float x = head.getCenterX();
						float y = head.getCenterY();
						// The quality passed is 5 when the source reports a fix and 0 otherwise.
						for (int i = 0; i < owner.subscribers.size(); i++) {
							((LocationListener) owner.subscribers.get(i)).updateLocation(x, y, head.getZ(), direction, speed, owner.positionSource.isFixed() ? 5 : 0);
						}
					}
				}
			}

			// An interrupt only ends the current sleep early; the loop then re-checks the stop
			// flag.
			try {
				Thread.sleep(intervalMs);
			}
			catch (InterruptedException e) {
			}
		}

	}

}
