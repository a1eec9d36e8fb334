package com.briravio.portal.launch;

/**
 * Failure while building an object from its class name; Reflector throws its PortalException,
 * which is one.
 */
public class ReflectionException extends LaunchException {
}
