/*
 * Extends ContentUpdater so that, after the base update, an Android package can be fetched and
 * handed to the system installer. When autoInstall is set and the base result is 0 or 3,
 * downloadUpdate looks in conf/update for exactly one file ending in the version suffix. It takes
 * the version from that file's name, compares it with the current version, reads a file name from
 * the file's first line and downloads that name into tempDir. A successful copy launches a view
 * intent on the file and sets the result to 52, while a result of 1 deletes tempDir.
 */
package com.briravio.android;

import android.content.Intent;
import android.net.Uri;

import com.briravio.net.download.ContentUpdater;
import com.briravio.net.download.HttpResponse;
import com.briravio.b.playback.PlaybackControl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class UpdateChecker extends ContentUpdater {

	private boolean autoInstall;

	private ActivityStarter activityStarter;


	private String currentVersion;


	String versionSuffix;


	public UpdateChecker(String serverUrl, String contentId,
	        String installPath, String tempDir, ActivityStarter activityStarter, PlaybackControl control, boolean autoInstall, String currentVersion, String suffix) {
	        		
		super(serverUrl, contentId, installPath, tempDir, control, true);
		this.autoInstall = autoInstall;
		this.currentVersion = currentVersion;
		// The suffix is always ".version", with any extra suffix appended, e.g. "x" gives
		// ".versionx".
		this.versionSuffix = ".version";
		
		if (suffix != null) {
			this.versionSuffix += suffix;
		}
		
		this.activityStarter = activityStarter;
	}


	/**
	 * The empty override makes this step do nothing in this class.
	 */
	@Override
	protected void downloadCabFile() {
	}


	/**
	 * Returns true when updateVersion is newer, comparing "major.minor" as integers. For example,
	 * "2.9" against "2.10" compares 10 > 9 and gives true, while current "3.0" against "2.9" gives
	 * false. A version with no dot or with a non-numeric part falls back to true whenever the two
	 * strings differ.
	 */
	private boolean openStream(String updateVersion) {
		boolean deleteOk = false;

		try {
			int dotPosCurr = currentVersion.indexOf('.');
			int dotPosUpdate = updateVersion.indexOf('.');

			int majorCurr = Integer.parseInt(currentVersion.substring(0, dotPosCurr));
			int majorUpdate = Integer.parseInt(updateVersion.substring(0, dotPosUpdate));

			if (majorUpdate > majorCurr) {
				deleteOk = true;
			}
			else if (majorUpdate < majorCurr) {
				deleteOk = false;
			}
			else {
				int minorCurr = Integer.parseInt(currentVersion.substring(dotPosCurr + 1));
				int minorUpdate = Integer.parseInt(updateVersion.substring(dotPosUpdate + 1));

				deleteOk = (minorUpdate > minorCurr);
			}
		}
		catch(NumberFormatException e) {
			deleteOk = !updateVersion.equals(currentVersion);
		}
		catch(IndexOutOfBoundsException e) {
			deleteOk = !updateVersion.equals(currentVersion);
		}

		return deleteOk;
	}


	protected int downloadUpdate(int code) {
		File updateFolder = new File(installPath + "/conf/update");
		if (updateFolder.exists()) {
			File[] files = updateFolder.listFiles(new VersionFileFilter(this));
			// Zero files, or more than one, means no download.
			if (files != null && files.length == 1) {
				String name = files[0].getName();
				if (name.length() > versionSuffix.length()) {
					// Strips the suffix to get the version, e.g. "2.10.version" becomes "2.10".
					name = name.substring(0, name.length() - versionSuffix.length());
					
					boolean deleteOk = openStream(name); 
					// ouverture du fichier de version
					if (deleteOk) {
						try {
							BufferedReader stream = new BufferedReader(new FileReader(files[0]));

							// The first line names the file to fetch from the server's CMS-Update
							// path.
							String edition = stream.readLine();

							String destination = tempDir + "/" + edition;
							HttpResponse res = null;
							// The request is skipped when the resolved destination falls outside
							// tempDir, e.g. for an edition of "../app.apk".
							if (isInsideTempDir(destination)) {
								res = openConnection2(serverUrl + "/" + "CMS-Update" + "/" + edition);
							}
							if (res != null) {
								// These are passed to copyStream as its size limit and its buffer
								// size.
								int maxSize = 1024000;
								int bufSize = 32768;
								String errorText = ("Impossible de télécharger le fichier");
								if (copyStream(res.getStream(), maxSize, destination, bufSize, errorText)) {
									ensureParentDir(destination);
									code = 52;
								}
								// The stream is closed and the connection dropped whether or not
								// the copy succeeded.
								try {
									res.getStream().close();
								}
								catch (IOException e) {
									e.printStackTrace();
								}
								res.getConnection().disconnect();
							}
						}
						catch (FileNotFoundException e) {
						}
						catch (IOException e) {
						}
					}
				}
			}
		}
		// Any IOException, including one from resolving paths, leaves the code the caller passed
		// in unchanged.
		return code;
	}


	private boolean isInsideTempDir(String destination) throws IOException {
		// A trailing separator is appended so that a tempDir of "/tmp/up" does not accept
		// "/tmp/update/x".
		String base = new File(tempDir + "/").getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return new File(destination).getCanonicalPath().startsWith(base);
	}


	protected void ensureParentDir(String destination) {
		// Opens the downloaded file with the package-archive MIME type through activityStarter,
		// which lets the system offer to install it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(destination)), "application/vnd.android.package-archive");

		activityStarter.startActivity(intent);
	}


	/**
	 * Modified update version for Android...
	 */
	@Override
	public int update() {
		int code = super.update();
		if (autoInstall) {
			// The download is tried only after base results 0 or 3, and only with autoInstall set.
			if (code == 0 || code == 3) {
				code = downloadUpdate(code);
			}
		}
		// Supprime le répertoire temporaire
		if (code == 1) {
			File tempDirFile = new File(tempDir);
			if (tempDirFile.exists()) {
				deleteRecursive(tempDirFile);
			}
		}
		return code;
	}
}
