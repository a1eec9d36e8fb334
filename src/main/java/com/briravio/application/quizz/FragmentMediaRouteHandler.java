/*
 * Chooses which page renders a media fragment of a document, taking the frame index from the
 * fragId query parameter. The default is DiaporamaPage; a frame labelled with the panorama file
 * goes to FullscreenPanoramaPage. A frame labelled with the slideshow file goes to
 * FullscreenSlideshowPage only when that resource is found and decodes the frame's title. Unlike
 * MediaRouteHandler, the number of images is not checked. The chosen handler then builds the
 * result from the same content and token.
 */
package com.briravio.application.quizz;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

import java.util.Map;

/**
 * route multimedia fragments to the good renderer
 *
 */
public class FragmentMediaRouteHandler extends PageBuilder implements Factory {
	/**
	 * Labels are matched against these names with a case-sensitive equals.
	 */
	protected static String slideshowFile = "diaporama.swf";

	protected static String panoramaFile = "panoramique.swf";

	Factory defaultHandler = new DiaporamaPage();

	Factory multiHandler = new FullscreenSlideshowPage();

	Factory panoramaHandler = new FullscreenPanoramaPage();

	@Override
	public Result create(PortalSource content, Token ctx)
			throws CodedException {
		Parameters authCtx = (Parameters) ctx;
		Document frames = (Document) content;

		ResourceProvider resourceProvider = (ResourceProvider) authCtx
				.getValueOfType(ResourceProvider.class);
		// The query parameters are looked up as the Map held in the token; fragId has to be
		// present and numeric.
		Map urlQuery = (Map) authCtx.getValueOfType(Map.class);
		String fragIdTxt = (String) urlQuery.get("fragId");
		// A missing or non-numeric fragId makes parseInt throw NumberFormatException, so no page
		// is rendered.
		int fragId = Integer.parseInt(fragIdTxt);

		Factory realHandler = defaultHandler;
		ElementInfo elt = frames.getFrame(fragId);
		// A null, label-less or empty-labelled frame leaves the default handler in place.
		if (elt != null && elt.getLabel() != null && elt.getLabel().length() != 0)
		{
			if (elt.getLabel().equals(slideshowFile)) {
				// slideshow page
				Resource slideshowSource = resourceProvider.findResource(elt
						.getLabel());
				// only when the slideshow resource holds this element
				if (slideshowSource != null && slideshowSource.decode(elt.getTitle())) {
					
					realHandler = multiHandler;
				}
			}
			else if (elt.getLabel().equals(panoramaFile)) {
				realHandler = panoramaHandler;
			}
		}
		// The delegate gets the original content and the cast token, so it reads the same request
		// state this router used.
		return realHandler.create(content, authCtx);
	}

}
