package com.briravio.portal.map.view.stack.basic;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.center.ExplicitCenter;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.map.view.size.SimpleSize;

import org.junit.Test;

/**
 * The SVG document written for the layers of a view, as the carto start-up sets up its queue.
 */
public class LayerQueueTest {

	private static final ViewTransform VIEW = new ViewTransform(new ExplicitCenter(2.7012, 48.405),
			new SimpleSize(0.00001), 480, 640, true);

	@Test
	public void markersOpenAndCloseGroupsInLayerOrder() throws Exception {
		LayerQueue queue = new LayerQueue(true, null, false);
		queue.add(new DefaultLayer());
		Layer[] layers = new Layer[22];
		layers[0] = new BottomLayer("cf");
		layers[4] = new BottomLayer("iti");
		layers[8] = new TopLayer("iti");
		layers[21] = new TopLayer("cf");
		String svg = queue.describe(new RuleSet(layers), VIEW, null).getDescriptor().describe();
		assertEquals("<svg><g id='cf'><g id='iti'></g></g></svg>", svg);
	}

	@Test(expected = CodedException.class)
	public void strictQueueRefusesLayerWithoutHandler() throws Exception {
		LayerQueue queue = new LayerQueue(true, null, true);
		queue.add(new DefaultLayer());
		queue.describe(new RuleSet(new TextLayer("4-tour")), VIEW, null);
	}
}
