package com.briravio.portal.node;

import java.util.Date;

/**
 * Dated node.
 */
public interface DatedNode extends Node {
	/**
	 * Retrieve the date.
	 * 
	 * @return
	 * The date.
	 */
	Date getDate();
}
