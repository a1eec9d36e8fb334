/*
 * Parses a "UMAP..." message into a host viewport, then requests the URL after the first "xx" and
 * sends the result on to the event handler.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import com.briravio.android.gles.RequestFactory;

import java.util.StringTokenizer;

public class MapHandler extends Handler {
	final ControllerBase owner;

	protected MapHandler(ControllerBase owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message mesg) {
		final String s = mesg.getData().getString("p");
		final int li = s.indexOf("xx");
		final String url = s.substring(li + "xx".length());
		
		if(!s.startsWith("UMAPxx")) {
			float posx1 = 1;
			float posx2 = 1;
			float posy1 = 1;
			float posy2 = 1;
			float zoomx = 1;
			float zoomy = 1;

			int tsi = "UMAP".length();
			
			try {
				StringTokenizer st = new StringTokenizer(s.substring(tsi), "x");
				if(st.hasMoreTokens()) {
					posx1 = Integer.parseInt(st.nextToken());
				}
	
				if(st.hasMoreTokens()) {
					posy1 = Integer.parseInt(st.nextToken());
				}
	
				if(st.hasMoreTokens()) {
					posx2 = Integer.parseInt(st.nextToken());
				}
	
				if(st.hasMoreTokens()) {
					posy2 = Integer.parseInt(st.nextToken());
				}
				if(st.hasMoreTokens()) {
					zoomx = Integer.parseInt(st.nextToken());
				}
				if(st.hasMoreTokens()) {
					zoomy = Integer.parseInt(st.nextToken());
				}
			} catch (NumberFormatException nfe) {
			} catch (IndexOutOfBoundsException iof) {
			}
	
			// This is float division, so a zoom of 0 gives infinite or NaN values rather than an
			// exception.
			owner.host.setViewport(posx1 / zoomx, posx2/zoomx, posy1/zoomy, posy2/zoomy, zoomx, zoomy);
			
		}
		MapCallback mm = new MapCallback(this);
		
		RequestFactory rf = RequestFactory.getInstance();
		
		rf.createRequest(url, mm);
	}
}
