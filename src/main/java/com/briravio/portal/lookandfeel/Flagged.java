/*
 * Token that reports one boolean flag through isFlagged.
 */
package com.briravio.portal.lookandfeel;

public interface Flagged extends Token {
	public boolean isFlagged();
}
