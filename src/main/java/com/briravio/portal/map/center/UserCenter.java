/*
 * Supplies a map centre from the user's last known position, which is fetched lazily from a
 * locator's position history when either coordinate is first read and then cached. resolveLocator
 * prefers the instance locator field and otherwise falls back to the static default set through
 * setDefaultLocator, so that default must be in place before the first coordinate call.
 */
package com.briravio.portal.map.center;

import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.UserLocator;
import com.briravio.portal.userlocator.PositionHistory;

/**
 * The class UserCenter.
 */
public class UserCenter implements Center {

  private static UserLocator defaultLocator = null;

  private UserLocator locator = null;

  private IPosition position = null;

  /**
   * @param defaultLocator
   *          The defaultLocator to set.
   */
  public static void setDefaultLocator(UserLocator defaultLocator) {
    UserCenter.defaultLocator = defaultLocator;
  }

  private void updatePosition() {
    // The position is replaced only when the history slot exists and is non-empty, and otherwise
    // the field keeps its previous value.
    PositionHistory slot = resolveLocator().getHistory(1); // 1 is the slot reference of the user's position
    if ((slot != null) && (slot.size() > 0)) {
      position = slot.getPosition();
    }
  }

  private UserLocator resolveLocator() {
    return (locator != null ? locator : defaultLocator);
  }

  /**
   * Once a position is cached, later calls return it without asking the locator again, so later
   * moves of the user are not seen by this instance.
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
   * Equality reads both coordinates on both objects, which can trigger the lazy position lookup on
   * either of them.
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
