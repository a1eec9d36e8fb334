/*
 * Holds session-store attribute keys shared by the handlers. Each key is a fresh id from
 * SequenceGenerator, assigned in declaration order when the interface is initialized, so no key
 * has a fixed text.
 */
package com.briravio.application;

import com.briravio.portal.ids.SequenceGenerator;

public interface ContextKeys {

    public static final String appStateKey = SequenceGenerator.nextIdString();
    public static final String userKey = SequenceGenerator.nextIdString();
    public static final String sessionKey = SequenceGenerator.nextIdString();
    public static final String localeKey = SequenceGenerator.nextIdString();
    public static final String tokenKey = SequenceGenerator.nextIdString();

    /**
     * EmptySvgHandler writes actionKey and targetKey from its a and t request parameters.
     */
    public static final String actionKey = SequenceGenerator.nextIdString();

    public static final String targetKey = SequenceGenerator.nextIdString();


}
