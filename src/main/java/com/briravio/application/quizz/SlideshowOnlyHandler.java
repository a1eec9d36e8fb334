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
 * Chooses between two quiz pages from the label of frame number 4 and hands the call to the chosen
 * page. QuizzPage2 is used only when the frame is labelled with the slideshow file, the resource
 * exists and decodes the frame's title, and it lists more than one image. In every other case,
 * including panorama labels, the router uses QuizzPage3. The two delegates are created per router
 * and shared by every request it handles.
 */
public class SlideshowOnlyHandler extends PageBuilder implements Factory {
	protected static String slideshowFile = "diaporama.swf";

	Factory defaultHandler = new QuizzPage3();

	Factory multiHandler = new QuizzPage2();

	@Override
	public Result create(PortalSource content, Token ctx)
			throws CodedException {
		Parameters authCtx = (Parameters) ctx;
		Document frames = (Document) content;

		ResourceProvider resourceProvider = (ResourceProvider) authCtx
				.getValueOfType(ResourceProvider.class);

		Factory realHandler = defaultHandler;
		// The frame index is fixed at 4, the same frame MediaRouteHandler checks.
		ElementInfo elt = frames.getFrame(4);
		// A null, label-less or empty-labelled frame keeps QuizzPage3.
		if (elt != null && elt.getLabel() != null && elt.getLabel().length() != 0)
		{
			if (elt.getLabel().equals(slideshowFile)) {
				// slideshow page
				Resource slideshowSource = resourceProvider.findResource(elt
						.getLabel());
				// only when the slideshow resource holds this element
				if (slideshowSource != null && slideshowSource.decode(elt.getTitle())) {
					
					// Images are listed only after decode confirms that the resource holds the
					// element.
					List images = listSlideshowImages(slideshowSource);
					// A single image, or a null list, keeps QuizzPage3; two or more images switch
					// to QuizzPage2.
					if (images != null && images.size() > 1) {
						realHandler = multiHandler;
					}
				}
			}
		}
		// The selected page receives the original content and token unchanged.
		return realHandler.create(content, authCtx);
	}


}
