package com.briravio.l;

import com.briravio.portal.lookandfeel.ResourceProvider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * translation will be in format
 * key=value
 * A key is looked up in the translator first, then in the loaded properties, then in the language bundle.
 * If no value is found for the key, the alternate value is returned.
 *
 */
public class LanguageManager {
	/**
	 * The current manager. Other managers are kept in instances, keyed by locale, once the locale
	 * has changed.
	 */
	private static LanguageManager instance= null;
	private static Map instances = null;
  private static ResourceProvider defaultTranslator = null;

  private Locale locale = null;
  private int index = -1;
  private ResourceProvider translator = null;
  private ResourceBundle bundle = null;
  private Properties properties = null;
  private String languageCode= null;
  
  
	private LanguageManager(int index, Locale locale, String path, InputStream i) {
	  // The translator is taken from defaultTranslator when the manager is built. setTranslator
	  // also updates existing managers.
	  this.translator = defaultTranslator;
	  this.index = index;
		if(locale == null) {
			throw new NullPointerException("locale is null");
		}
		
		this.locale = locale;
		// Locale.US keeps the uppercasing independent of the default locale, so "en" always
		// becomes "EN".
		languageCode = locale.getLanguage().toUpperCase(Locale.US);
		
		// Load errors are only printed, which can leave the properties empty or partly filled.
		if(i != null) {
			try {
				properties = new Properties();
				properties.load(i);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		try {
			// A missing bundle leaves bundle null, and lookups then skip it.
			bundle = ResourceBundle.getBundle(path + "LanguageBundle", this.locale);
		} catch (MissingResourceException e) {
		}
	}
	
	/** Makes the manager for the given locale the current one, unless it already is.
	 * The replaced manager and the new one are kept per locale.
	 * @param locale
	 * @param locales the known locales; the position of the locale in it becomes the index (0 if missing)
	 * @param path prefix of the language bundle name
	 * @param i optional properties with translations, used after the translator
	 * @return the current manager
	 */
	public static LanguageManager create(Locale locale, List locales, String path, InputStream i) {
		int index = 0;
		
		// Every entry must be a Locale. A locale that is not found gets index 0, the same as the
		// first entry.
		for(int l = 0; l < locales.size(); l++) {
			if( ((Locale) locales.get(l)).equals(locale)) {
				index = l;
				break;
			}			
		}
		
		// A manager with the same locale is returned unchanged, and path and i are ignored.
		if(instance == null) {
			instance = new LanguageManager(index, locale, path, i);
			return instance;
		} else if(!instance.locale.equals(locale)) {
			// we DID get a change of locale,
			// create a new language manager:
			if(instances == null) 
				instances = new HashMap();			
			
			instances.put(instance.locale, instance);			
			
			instance = new LanguageManager(index, locale, path, i);
			instances.put(instance.locale, instance);
		}
		return instance;
	}
	    
  /**
   * Example: "DE" gives "LanguageBundle_DE.properties".
   */
  public static String getBundleFileName(String languageCode) {
    return new StringBuffer("LanguageBundle")
      .append("_")
      .append(languageCode)
      .append(".properties")
      .toString();
  }
  
  public static String getBundleFileName(Locale locale) {
    return getBundleFileName(locale.getLanguage().toUpperCase(Locale.US));
  }
  
  public static String lookup(String key, String alternateValue) {
    if(instance != null) {                      
	    String n = instance.translator == null ? null : instance.translator.localize(key, instance.locale);
	    // A translator result equal to the key counts as no translation.
	    if(n == null || n.equals(key)) {
	      // no translation from the translator; without a further match the alternate value is returned
	      n = null;
	      try {
	        if(instance.properties != null) {  
	          String n2 = instance.properties.getProperty(key);
	          // A property value equal to the key is skipped as well.
	          if(n2 != null && !n2.equals(key)) {
	            n = n2;
	            return n;
	          }	          
	        }
	      } catch(Exception e) {
	        System.err.println(key);
	      }
	      try {
	        if(instance.bundle != null) {
	          // A missing key throws here. The key is printed and n stays null, so the alternate
	          // value is returned.
	          n = instance.bundle.getString(key);
	        } 	          
	      } catch(Exception e) {
	        System.err.println(key);
	      }   
	    }    
	    if(n != null) {
	      return n;
	    }
    }
    // Without a current manager, the alternate value is always returned.
    return alternateValue;
  }
  
  public static Locale getLocale() {
    if(instance == null)
      throw new IllegalStateException("Language not available.");
    return instance.locale;
  }
  
  public static void setTranslator(ResourceProvider translator) {
    LanguageManager.defaultTranslator = translator;
    if(instance != null)
      instance.translator = translator;
    if(instances != null && instances.size() != 0) {
      for(Iterator i = instances.values().iterator(); i.hasNext(); ) 
        ((LanguageManager) i.next()).translator = translator;
    }
      
  }
  
  public static String getLanguage() {
    return instance == null ? null : instance.languageCode;
  }
  
  public static String translate(String key) {
    return lookup(key, key);
  }
  
  public static int getIndex() {
    // Returns -1 until create has been called.
    return instance == null ? -1 : instance.index;
  }
  
  /**
   * Returns the path starting with '/', with the current language code inserted as folder before the last path element.
   **/ 
  public static String localizePath(String path) {
    // Path must be non-empty. Example: "img/logo.png" with "DE" gives "/img/DE/logo.png".
    StringBuffer p = new StringBuffer(path.length() + 5);
    if(path.charAt(0) != '/')
      p.append("/");
    if (instance == null || instance.languageCode == null) {
        p.append(path);
    }
    else {
        int sep = path.lastIndexOf("/");
        p.append(path.substring(0, sep+1));
        p.append(instance.languageCode);
        p.append("/");
        p.append(path.substring(sep+1));
    }
    return p.toString();
  }
}
