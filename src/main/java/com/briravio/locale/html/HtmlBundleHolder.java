/*
 * Lazily creates one shared holder for the resource bundle named path plus "HTMLBundle". The path
 * of the first call is the one used, and a missing bundle leaves the field null.
 */
package com.briravio.locale.html;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class HtmlBundleHolder {
	private static HtmlBundleHolder instance = null;
	
	private ResourceBundle bundle = null;
	
	private HtmlBundleHolder(String path) {
		try {
			this.bundle = ResourceBundle.getBundle(path + "HTMLBundle");		
		} catch (MissingResourceException e) {}
  }
	
  public static HtmlBundleHolder getInstance(String path) {
  	if(instance == null) {
  		instance = new HtmlBundleHolder(path);
  	}
    return instance;
  }

}
