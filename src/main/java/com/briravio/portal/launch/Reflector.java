/*
 * Builds objects by class name through the no-argument constructor, turning each caught reflection
 * failure into a PortalException.
 */
package com.briravio.portal.launch;

import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.PortalContext;

public class Reflector {
	public static Object createInstance(String name) throws PortalException {
		try {
			return Class.forName(name).newInstance();
		} catch (ClassNotFoundException e) {
			throw new PortalException(e);
		} catch (InstantiationException e) {
			throw new PortalException(e);
		} catch (IllegalAccessException e) {
			throw new PortalException(e);
		}
	}

	public static PortalContext createPortal(String portalWorkbenchClassName) throws PortalException {
		PortalContext portalWorkbench;
			try {
				// A null class name gives a PortalConfiguration; otherwise createInstance loads
				// the named class, and its PortalException is printed and wrapped again. A class
				// that is not a PortalContext makes the cast throw ClassCastException.
				final Object object = portalWorkbenchClassName == null ? PortalConfiguration.class.newInstance() : createInstance(portalWorkbenchClassName);
				portalWorkbench = (PortalContext) object;
			} catch (InstantiationException e1) {
				e1.printStackTrace();
				throw new PortalException(e1);
			} catch (IllegalAccessException e2) {
				e2.printStackTrace();
				throw new PortalException(e2);
			} catch (PortalException e) {
				e.printStackTrace();
				throw new PortalException(e);
			}
		return portalWorkbench;
	}
}
