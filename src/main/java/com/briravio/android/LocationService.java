/*
 * The contract that LocationServiceImpl implements. start2 begins location gathering for a host,
 * listeners can be added for readiness and for position updates, and stop or dispose release the
 * service. getPositionSource and getTransformer expose what the start-up configured.
 */
package com.briravio.android;

import android.content.Context;

import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;
import com.briravio.portal.userlocator.gps.GpsLocator;

public interface LocationService {

  public abstract GpsLocator getPositionSource();

  public abstract void start2(HostContext settings, Context context);

  public abstract void addReadyListener(ReadyListener listener);
  
  public abstract void addLocationListener(LocationListener listener);

  public abstract IGPSPositionGeoTransformer getTransformer();
  
  public abstract void stop(HostContext settings, Context context);

  public abstract void dispose();
}
