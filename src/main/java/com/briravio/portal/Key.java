/*
 * Identity token whose value is the next generated id string, taken when the Key is constructed.
 */
package com.briravio.portal;

import com.briravio.portal.ids.SequenceGenerator;

public final class Key {
	protected final String value;

    public Key() {
        super();
		value = SequenceGenerator.nextIdString();
    }
}
