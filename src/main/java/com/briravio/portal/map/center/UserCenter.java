package com.briravio.portal.map.center;

import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.Locator;
import com.briravio.portal.userlocator.Slot;

/**
 * The class UserCenter.
 */
public class UserCenter implements Center {

  /**
   * Shared fallback used by every instance whose own locator is null.
   */
  private static Locator defaultLocator = null;

  private Locator locator = null;

  private IPosition position = null;

  /**
   * @param defaultLocator
   *          The defaultLocator to set.
   */
  public static void setDefaultLocator(Locator defaultLocator) {
    UserCenter.defaultLocator = defaultLocator;
  }

  /**
   * Keeps the earlier position when the slot is missing or empty, so position can stay null.
   */
  private void updatePosition() {
    Slot slot = resolveLocator().getSlot(1); // 1 is the slot reference of the user's position
    if ((slot != null) && (slot.getCount() > 0)) {
      position = slot.getPosition();
    }
  }

  private Locator resolveLocator() {
    return (locator != null ? locator : defaultLocator);
  }

  /**
   * The position is fetched only while it is null; once set, it is kept and never refreshed.
   */
  public double getCenterX() {
	  if(position==null){
      updatePosition(); // obtains the user position, if it is available
	  }
    return position.getCenterX();
  }

  public double getCenterY() {
	  if(position==null){
      updatePosition();
    }
    return position.getCenterY();
  }

  public String getCenterType() {
    return "USER_CENTER_TYPE";
  }
  
  /**
   * Compares the current coordinates, so both centers may query the locator.
   */
  public boolean equals(Object obj) {
      boolean result = false;
    if (obj.getClass().getName().equals(
        this.getClass().getName())) {
        	final UserCenter center = (UserCenter) obj;
         	if(center.getCenterType().equals(this.getCenterType()))
         		if(center.getCenterX() == this.getCenterX())
         			if(center.getCenterY() == this.getCenterY())
         			result = true;
    }
      return result;
  }
  
}
