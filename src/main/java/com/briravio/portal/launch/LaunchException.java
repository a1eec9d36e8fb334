package com.briravio.portal.launch;

/**
 * Failure while launching a part of the portal, such as a broker factory built by name.
 */
public class LaunchException extends Exception {
}
