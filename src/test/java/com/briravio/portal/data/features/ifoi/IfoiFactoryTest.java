package com.briravio.portal.data.features.ifoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.NodeList;

import org.junit.Test;

/**
 * The sample content's documents and headers read through the schema binding.
 */
public class IfoiFactoryTest {

	@Test
	public void readsDocumentAndHeaderOfSampleContent() throws Exception {
		Document doc = new IfoiFactory().loadFromPath("content/internal/FR/pois/i/3-chateau.xml");
		assertEquals("3-chateau", doc.getTitle());
		assertEquals(3, doc.getDepth());
		assertEquals("1200", doc.findByName("distance").getValue());
		assertEquals("Parvis du château", doc.getNode(15).getValue());
		assertEquals(3, doc.getFlags());
		NodeList stops = doc.getList(0);
		assertEquals(3, stops.getLength());
		assertEquals("4-tour", stops.getChild(1).getText());
		assertEquals("images/chateau.png", doc.getFrame(1).getLabel());
		assertTrue(doc.isValid());
		assertEquals("3-chateau", doc.getRoot().getName());

		DocumentInfo header = new com.briravio.portal.nodes.impl.DocumentLoader()
				.loadFromPath("content/internal/FR/pois/h/3-chateau.xml");
		assertEquals("3-chateau", header.getName());
		assertEquals(3, header.getCount());
		assertEquals("Le tour du château", header.getDescription());
		assertTrue(header.getStyle() != null);
	}
}
