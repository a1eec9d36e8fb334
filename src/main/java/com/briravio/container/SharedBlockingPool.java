/*
 * Marker subtype of BlockingPool that adds no methods.
 */
package com.briravio.container;

public interface SharedBlockingPool extends BlockingPool {

}
