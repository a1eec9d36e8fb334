/*
 * Launches an Intent; UpdateChecker uses it to open a downloaded package.
 */
package com.briravio.android;

import android.content.Intent;

public interface ActivityStarter {

	public void startActivity(Intent intent);

}
