/*
 * Factory that can also pick a result for a document node from a selector entry.
 */
package com.briravio.portal.lookandfeel.selector;

import com.briravio.portal.node.Document;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.Result;

public interface Selector extends Factory {
	public Result select(Document aNode, SelectorEntry anEntry);

}
