/*
 * Holds one Key, created at interface initialization and shared by every reader.
 */
package com.briravio.shared;

import com.briravio.portal.Key;

public interface SharedInstances
{

    public final Key holder = new Key();

}
