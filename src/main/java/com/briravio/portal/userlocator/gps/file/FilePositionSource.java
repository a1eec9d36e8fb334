package com.briravio.portal.userlocator.gps.file;

import com.briravio.portal.userlocator.gps.GPSPosition;
import com.briravio.portal.userlocator.gps.PositionSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipInputStream;

/**
 * Reads NMEA sentences from a file, one position per time of day: the GGA and RMC sentences
 * with the same time, and the GSA sentences among them, make one position.
 */
class FilePositionSource implements PositionSource {

	private File file;

	private int qos;

	private BufferedReader reader = null;

	/** first sentence of the next position, read ahead */
	private String pending = null;

	FilePositionSource(File file, int qos) {
		this.file = file;
		this.qos = qos;
	}

	public void reset() throws IOException {
		close();
		InputStream in = new FileInputStream(file);
		if (file.getName().toUpperCase(Locale.US).endsWith(".ZIP")) {
			ZipInputStream zip = new ZipInputStream(in);
			zip.getNextEntry();
			in = zip;
		}
		reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
	}

	public void close() {
		if (reader != null) {
			try {
				reader.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			reader = null;
		}
		pending = null;
	}

	/**
	 * The next position of the file, or null at its end or when the receiver had none at that
	 * time.
	 */
	public GPSPosition read() throws IOException {
		if (reader == null) {
			return null;
		}
		String time = null;
		String date = null;
		double latitude = Double.NaN;
		double longitude = Double.NaN;
		float altitude = Float.NaN;
		float hdop = Float.NaN;
		float vdop = Float.NaN;
		Object[] satellites = new Object[12];
		boolean fix = false;
		while (true) {
			String line = pending;
			pending = null;
			if (line == null) {
				line = reader.readLine();
			}
			if (line == null) {
				break;
			}
			line = line.trim();
			if (!line.startsWith("$") || line.length() < 6) {
				continue;
			}
			int star = line.indexOf('*');
			if (star != -1) {
				line = line.substring(0, star);
			}
			String[] f = line.split(",", -1);
			String type = f[0].substring(3);
			if (type.equals("GGA") || type.equals("RMC")) {
				if (time != null && !time.equals(f[1])) {
					pending = line;
					break;
				}
				time = f[1];
			}
			if (type.equals("GGA") && f.length > 9) {
				if (f[2].length() > 0 && f[4].length() > 0) {
					latitude = degrees(f[2], f[3]);
					longitude = degrees(f[4], f[5]);
				}
				fix = fix || (f[6].length() > 0 && Integer.parseInt(f[6]) > 0);
				if (f[8].length() > 0) {
					hdop = Float.parseFloat(f[8]);
				}
				if (f[9].length() > 0) {
					altitude = Float.parseFloat(f[9]);
				}
			}
			else if (type.equals("RMC") && f.length > 9) {
				if (Double.isNaN(latitude) && f[3].length() > 0 && f[5].length() > 0) {
					latitude = degrees(f[3], f[4]);
					longitude = degrees(f[5], f[6]);
				}
				fix = fix || "A".equals(f[2]);
				date = f[9];
			}
			else if (type.equals("GSA") && f.length > 17) {
				for (int i = 0; i < 12; i++) {
					if (f[3 + i].length() > 0) {
						satellites[i] = Integer.valueOf(f[3 + i]);
					}
				}
				if (f[16].length() > 0) {
					hdop = Float.parseFloat(f[16]);
				}
				if (f[17].length() > 0) {
					vdop = Float.parseFloat(f[17]);
				}
			}
		}
		if (time == null || time.length() < 6 || Double.isNaN(latitude)) {
			return null;
		}
		return new GPSPosition(latitude, longitude, altitude, hdop, vdop, satellites, time, toDate(date, time),
				fix && qos != 0);
	}

	/**
	 * "4851.2345","N" gives 48 degrees and 51.2345 minutes; south and west are negative.
	 */
	private static double degrees(String value, String hemisphere) {
		int point = value.indexOf('.');
		if (point == -1) {
			point = value.length();
		}
		double result = Integer.parseInt(value.substring(0, point - 2)) + Double.parseDouble(value.substring(point - 2)) / 60.0;
		if ("S".equals(hemisphere) || "W".equals(hemisphere)) {
			result = -result;
		}
		return result;
	}

	/**
	 * The UTC date of the RMC "ddmmyy" field and the time of day; without a date, 1 January 1970.
	 */
	private static Date toDate(String date, String time) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		if (date != null && date.length() == 6) {
			calendar.set(2000 + Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(2, 4)) - 1,
					Integer.parseInt(date.substring(0, 2)));
		}
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
		calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(2, 4)));
		calendar.set(Calendar.SECOND, Integer.parseInt(time.substring(4, 6)));
		return calendar.getTime();
	}
}
