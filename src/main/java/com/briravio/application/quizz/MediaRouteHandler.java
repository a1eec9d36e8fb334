/*
 * Chooses the page that renders a document from the label of its frame number 4, then delegates
 * the call to it. A panorama label always goes to the panorama handler. A slideshow label needs
 * three things: the resource exists, it decodes the frame's title, and it lists more than one
 * image. A slideshow with a single image, or with a null image list, falls back to the default
 * page. The three delegate instances are created per router and shared by every request it
 * handles.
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

import java.util.List;

/**
 * Chooses a renderer from the label of frame 4. A slideshow with more than one image goes to
 * DiaporamaPageRenderer, a panorama to PanoramaPage, and anything else to PoiPage.
 */
public class MediaRouteHandler extends PageBuilder implements Factory {
	/**
	 * Compared to the frame label with case-sensitive equals.
	 */
	protected static String slideshowFile = "diaporama.swf";

	protected static String panoramaFile = "panoramique.swf";

	Factory defaultHandler = new PoiPage();

	Factory multiHandler = new DiaporamaPageRenderer();

	Factory panoramaHandler = new PanoramaPage();

	@Override
	public Result create(PortalSource content, Token ctx)
			throws CodedException {
		Parameters authCtx = (Parameters) ctx;
		Document frames = (Document) content;

		ResourceProvider resourceProvider = (ResourceProvider) authCtx
				.getValueOfType(ResourceProvider.class);

		Factory realHandler = defaultHandler;
		// The frame index is fixed at 4, unlike FragmentMediaRouteHandler, which reads it from the
		// request.
		ElementInfo elt = frames.getFrame(4);
		// Null, missing or empty labels keep the default handler.
		if (elt != null && elt.getLabel() != null && elt.getLabel().length() != 0)
		{
			if (elt.getLabel().equals(slideshowFile)) {
				// slideshow page
				Resource slideshowSource = resourceProvider.findResource(elt
						.getLabel());
				// only when the slideshow resource holds this element
				if (slideshowSource != null && slideshowSource.decode(elt.getTitle())) {
					
					// The images are listed only after decode has succeeded for this frame's
					// title.
					List images = listSlideshowImages(slideshowSource);
					// At least two images are needed: 3 images select the slideshow renderer,
					// while 1 image keeps the default page.
					if (images != null && images.size() > 1) {
						realHandler = multiHandler;
					}
				}
			}
			else if (elt.getLabel().equals(panoramaFile)) {
				realHandler = panoramaHandler;
			}
		}
		// The chosen delegate receives the original content and token unchanged.
		return realHandler.create(content, authCtx);
	}


}
