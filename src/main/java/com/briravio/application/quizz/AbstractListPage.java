package com.briravio.application.quizz;

import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.NamedValue;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.asset.AssetResolver;

import java.util.Iterator;
import java.util.List;

/**
 * Base for list pages: subclasses supply the elements through loadElements, and render turns them
 * into a complete XHTML page.
 */
public abstract class AbstractListPage extends PageBuilder {

	/** COMPTEUR POUR L'ID DES ELEMENTS DE LA LISTE */
	protected static int elementCounter = 1;

	/**
	 * Yields null for any source that is not a ContentItem; the token is not consulted here.
	 */
	protected ContentItem asListModel(PortalSource source, Parameters token){
		return source instanceof ContentItem ? (ContentItem) source : null;
	}

	/**
	 * Construit la page de liste 
	 */
	public Result create(PortalSource source, Token token) {
		Parameters ctx = (Parameters) token;
		ContentItem list = asListModel(source, ctx);
		ResourceProvider prov = (ResourceProvider) ctx.getValueOfType(ResourceProvider.class);
		AssetResolver loader = (AssetResolver) prov.getLoader();
		String homepath = getTitle(list, ctx);
		StringBuffer buffer = new StringBuffer();

		// The counter is static, so it is shared by every instance. It is reset here so ids
		// restart at listElement1, in step with buildHoverSelectors, which numbers from 1.
		elementCounter = 1;
		
		List ls = loadElements(list, ctx); // CHARGE LES ELEMENTS DE LA LISTE

		// Calcul la distance la plus petite
		float smallerDistance = Float.MAX_VALUE;
		boolean displayDistance = true;
		// Entries with distance -1 take no part in the minimum. If every entry is -1,
		// smallerDistance stays Float.MAX_VALUE and distances are hidden.
		for(Iterator it = ls.iterator();it.hasNext();){
			PoiInfo descriptors = (PoiInfo) it.next();
			if(descriptors.distance != -1)
				smallerDistance = Math.min(smallerDistance, descriptors.distance);
		}
		// Si la plus petite distance est supérieure à 30Km, alors n'affiche pas les distances
		if(smallerDistance > 30000) displayDistance = false; 

		buffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		buffer.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		buffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		buffer.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");

		buffer.append("<head>\n");
		buffer.append("<link type=\"text/css\" href=\"").append(loader.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		buffer.append("<link type=\"text/css\" href=\"").append(loader.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		buffer.append("<link type=\"text/css\" href=\"").append(loader.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		buffer.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/viewport.min.js", true)).append("\"></script>\n");
		buffer.append("<script src=\"").append(loader.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/iscroll.min.js", true)).append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/initScroll.min.js", true)).append("\"></script>\n");
		// The style block is written only for a non-empty list, since buildHoverSelectors would
		// otherwise give an empty selector.
		if(ls != null && ls.size() != 0){
			buffer.append("<style>");
			buffer
			.append(buildHoverSelectors(ls)).append("\t{background-image: -webkit-gradient(linear, left top, left bottom, color-stop(0, rgb(22,143,198)), color-stop(0.98, rgb(75,128,182)), color-stop(0.99, rgb(143,143,143)), color-stop(1, rgb(143,143,143)));\n")
			.append("\t-webkit-animation-name: listElementSelect;\n")
			.append("    -webkit-animation-duration: 600ms;\n")
			.append("   -webkit-animation-timing-function: ease;\n")
			.append("\t}").toString();

			buffer.append("</style>");
		}
		buffer.append("</head>\n");
		// setRefreshURL is emitted only when a subclass overrides isRefreshEnabled to return true.
		buffer.append("<body id=\"root\" onload=\"").append(isRefreshEnabled() ? " setRefreshURL(self.location.href);" : "").toString();
		buffer.append("\">\n");
		buffer.append("<div id=\"wrapper\">\n");

		// MENU PRINCIPAL
		buffer.append("<div id=\"main_menu\">\n");
		buffer.append("<a id=\"ico_home\" class=\"goHome\" href=\""); 
		buffer.append("javascript:button('getHomePage?','ico_home')");
		buffer.append("\"><img src=\"").append(loader.resolve("fb_files/main_menu/ico_home.png", true)).append("\" /></a>\n");
		buffer.append("<div id=\"titlePoi\">")
		.append("<p class=\"").append(homepath.length() > 29 ? "scrollText marquee" : "scrollText").append("\">")
		.append(homepath).append("</p>");
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		// CONTENU
		buffer.append("<div id=\"main_content\">\n");
		buffer.append("<div id=\"scroller\">\n");

		buffer.append("<div id=\"listeCategorie\">\n");
		if(ls != null && ls.size() != 0){
			for(Iterator it = ls.listIterator();it.hasNext();){
				PoiInfo desc = (PoiInfo) it.next();
				
				// The anchor id comes from desc.street, and the link is the URL the builder put in
				// desc.city.
				buffer.append("<div class=\"listElement\"><a id=\"").append(desc.street).append("\" href=\"");
				buffer.append("javascript:addClass_over('"+desc.city+"','"+desc.street+"')");
				buffer.append("\">");
				
				buffer.append("<div class=\"listElementIcon\">");
				// Without an icon path, the empty listElementIcon div is still written.
				if(desc.postalCode != null)
				buffer.append("<img src=\"").append(loader.resolve(desc.postalCode, true)).append("\" />");
				buffer.append("</div>");
				
				buffer.append("<p>");
				// desc.website is appended in a span only when distances are shown and it is
				// non-empty.
				buffer.append(desc.country + (displayDistance && desc.website != null && desc.website.length() != 0 ? "<span>"+desc.website +"</span>" :""));
				buffer.append("</p></a>");
				buffer.append("</div>\n");
			}
		}
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		// NAVIGATION
		buffer.append("<div id=\"nav_bar\">\n");
		buffer.append("<a id=\"back\" class=\"back\" href=\""); 
		buffer.append("javascript:button('goBack?','back')"); 
		buffer.append("\"><img src=\"").append(loader.resolve("fb_files/navigation/back.png", true)).append("\" /></a>\n");
		// buildNextUrl is called twice, so the TS value in the emitted link can differ from the
		// one tested here.
		if(buildNextUrl(source) != null)
		{
			buffer.append("<a id=\"next\" class=\"next\" href=\""); 
			buffer.append("javascript:button('"+buildNextUrl(source)+"','next')"); 
			buffer.append("\"><img src=\"").append(loader.resolve("fb_files/navigation/next.png", true)).append("\" /></a>");
		}
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</body>\n");
		buffer.append("</html>\n");
		return new NamedDescriptor(buffer.toString(),source);
	}
	
	/**
	 * Returns null unless the source is a Document with a non-empty node list 2 whose first child
	 * is non-null. Children with texts "a", "b", "c" give "getInfoFoi?id=a&id1=b&id2=c&TS="
	 * followed by the current milliseconds.
	 */
	protected String buildNextUrl(PortalSource doc){
		if(!(doc instanceof Document)) return null;
		NodeList list = ((Document)doc).getNodeList(2);
		if(list == null || list.getLength() == 0) return null;
		NamedValue base = list.getChild(0);
		if(base == null) return null;
		String params = base.getText();
		if (list.getLength() > 1){
			for (int i = 1; i < list.getLength(); i++) {
				params+="&id"+i+"="+list.getChild(i).getText();
			}
		}
		return "getInfoFoi?id="+params+"&TS="+System.currentTimeMillis();
	}
	
	/**
	 * render casts every returned element to PoiInfo and reads its fields directly.
	 */
	protected abstract List loadElements(ContentItem source, Parameters ctx);

	
	/**
	 * Whether the page registers its own URL for refreshing on load. 
	 * @return false by default
	 */
	protected boolean isRefreshEnabled(){
		return false;
	}

	/**
	 * Récupère le titre (en Html)
	 */
	protected String getTitle(ContentItem list, Parameters ctx) {
		return list.path;
	}


	/**
	 * Get the path of the icon to use for the given descriptor. 
	 * @param descriptor The descriptor to display. 
	 * @param ctx The rendering context. 
	 * @return The Url of the icon. 
	 */
	protected String iconPath(DocumentInfo descriptor, Parameters ctx) {
		// CLASSIQUE ICON
		ResourceProvider parameters = (ResourceProvider) ((PortalContext) ctx.getValueOfType(PortalContext.class)).getAttribute(PortalKeys.resourcesKey);
		// Lookup order is name, then count, then the default picto. Null and empty both count as
		// not found.
		String icon = parameters.getStringOrEmpty("list.icon." + descriptor.getName()); // RECHERCHE L'ICON PAR NOM
		if(icon == null || icon.length() == 0) { 
			icon = parameters.getStringOrEmpty("list.icon." + descriptor.getCount()); // RECHERCHE L'ICON PAR COUNT
			if(icon == null || icon.length() == 0) { 
				return "/fb_files/liste/default_picto.png";
			}
		}
		return icon;		
	}

	/**
	 * Get the icon to use when display the selected option.
	 * @param descriptor The descriptor of the element which is selected. 
	 * @param ctx The rendering context. 
	 * @return The path of the icon. 
	 */
	protected String checkedIconPath(DocumentInfo descriptor, Parameters ctx) {
		ResourceProvider parameters = (ResourceProvider) ((PortalContext) ctx.getValueOfType(PortalContext.class)).getAttribute(PortalKeys.resourcesKey);
		// Same order as iconPath, using keys with a ".checked" suffix and falling back to
		// visite.png.
		String icon = parameters.getStringOrEmpty("list.icon." + descriptor.getName() + ".checked");  // RECHERCHE L'ICON PAR NAME
		if(icon == null || icon.length() == 0) {
			icon = parameters.getStringOrEmpty("list.icon." + descriptor.getCount() + ".checked"); // RECHERCHE L'ICON PAR COUNT
			if(icon == null || icon.length() == 0) {
				return "/fb_files/liste/visite.png";
			}
		}
		return icon;
	}

	/**
	 * Select the icon to use in case of the element has been selected or not. 
	 * @param descriptor The descriptor to display. 
	 * @param checked <code>true</code> if this element has been selected. 
	 * @param ctx The rendering context. 
	 * @return The icon of the element. 
	 */
	protected String selectIconPath(DocumentInfo descriptor, boolean checked, Parameters ctx) {
		return checked ? checkedIconPath(descriptor, ctx) : iconPath(descriptor, ctx);
	}

	/**
	 * Get the HTML id of the next element to display in the list. 
	 * @param descriptor The descriptor of the element. 
	 * @param ctx The template context.
	 * @return The id. 
	 */
	protected String nextElementId(DocumentInfo descriptor, Parameters ctx) {
		// Post-increment: the first call after render resets the counter returns "listElement1".
		return "listElement" + (elementCounter++);
	}

	/**
	 * Get the label for the given descriptor. 
	 * @param descriptor The descriptor to display. 
	 * @param ctx The template context. 
	 * @return The label. 
	 */
	protected String getElementLabel(DocumentInfo descriptor, Parameters ctx) {
		return descriptor.getDescription();
	}
	
	/**
	 * Build a succession of HTML selectors from .listElement1_over to n_over. 
	 */
	protected String buildHoverSelectors(List ls){
		// For three elements this gives ".listElement1_over, .listElement2_over,
		// .listElement3_over". An empty list gives "".
		StringBuffer buffer = new StringBuffer(80);  
		for (int i = 1; i <= ls.size(); i++) {
			buffer.append(".listElement").append(i).append("_over");
			if(i != ls.size() ) buffer.append(", ");
		}
		return buffer.toString();
	}
}
