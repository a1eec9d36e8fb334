/*
 * Resumes the update once the activity started with downloadRequestCode returns a non-zero result.
 * It saves the chosen key, the background flag and the completion version in preferences named
 * after the package, then starts the update with that key.
 */
package com.briravio.android;

import android.content.Intent;
import android.content.SharedPreferences;

import com.briravio.portal.ids.SequenceGenerator;

public abstract class APlayerLauncherWithChooseDownloadContent extends
		APlayerLauncher {
	private final static int downloadRequestCode = SequenceGenerator.nextId();
	protected String getMinimalDownloadKey() {
		// E.g. root demo and variant hd give demo-DL-Min-hd.
		return getRootDirName() + "-DL-Min-" + getDownloadVariant();
	}
	protected abstract String getDownloadVariant();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//handle here the result of the download content choice
		if (requestCode==downloadRequestCode && resultCode!=0) {
			String cc=null;
			// Code 1 picks the default key and code 2 the minimal key plus the background flag
			// from data; any other non-zero code, such as RESULT_OK (-1), uses the default key and
			// keeps completionVersion.
			if (resultCode==1) {
				cc=getDefaultContentKey();
				completionVersion=1;
			} else if (resultCode==2) {
				cc= getMinimalDownloadKey();
				backgroundDownload=data.getBooleanExtra("com.briravio.android.backgroundDownload",false);
				completionVersion=2;
			} else {
				cc=getDefaultContentKey();
			}
			SharedPreferences.Editor editor=getSharedPreferences( getPackageName(), 0).edit();
			editor.putString("REMOTECRCLASTCHOICE", cc);
			editor.putBoolean("BACKGROUNDDOWNLOAD", backgroundDownload);
			editor.putInt("COMPLETIONVERSION", completionVersion);
			editor.commit();
			//continue the operation
			this.startUpdate(cc);
		}

	}
}
