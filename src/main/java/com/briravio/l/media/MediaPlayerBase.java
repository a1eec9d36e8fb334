/*
 * Loads the skin player's settings and its table of viewer templates. load first runs the
 * superclass load and registers this object with LanguageManager. It then overwrites each field
 * whose property is present and non-empty: two name lengths and three bottom-bar entries come from
 * overrideProperties, has.quiz.court comes from baseProperties, and the rest come through
 * getProperty. initAdditionalSettings runs between the override reads and the others, and
 * finishInit runs last. The three viewer templates are stored in layers by type, and findResource
 * returns copies of them rather than the stored objects.
 */
package com.briravio.l.media;

import com.briravio.l.LanguageManager;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.config.Icon;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.lookandfeel.LocalizedResources;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for the skin players. load() fills layout, list-size and quiz settings from
 * properties and registers one viewer template per resource type.
 */
public abstract class MediaPlayerBase extends LocalizedResources 
{
	/**
	 * Static, so every instance shares it and each load() overwrites it for all of them.
	 */
	protected static int maxNameLength = 21;
	/**
	 * Also static, so a later load changes it for every instance.
	 */
	protected static int maxNameLengthBetweenButtons = 10;
	protected String backButtonWidth = "34";
	protected String nextButtonWidth = "34";
	protected String buttonsCaptionSpanClass = null ;
	protected int maxButtonsWithCaption = 4;
	protected int spacesForMaxButtonsPlusOne = 5;
	protected int spacesForMaxButtonsPlusTwo = 2;
	protected int spacesForMaxButtonsPlusMore = 1;
	protected Icon aroundMeDefaultIcon = null;
	protected Icon bandeauHautDefaultIcon = null;
	protected boolean quizCanBeReplayed = false;
	protected boolean hasAudioFlashPlayer = false;
	protected boolean hasBandeauHautIcons = true;
	protected boolean hasNavigatorButton = false;
	protected String bandeauBasVerticalOffset = "288";
	protected String bandeauBasHeight = "32";
	protected int buttonPageNbCol = 2;
	protected int buttonPageByPageNbElements = 6;
	protected int aroundMeListNbElements = 6;
	protected int ifoiOfRouteListNbElements = 7;
	protected int lexiconListNbElements = 7;
	protected String poiViewerFlashWidth = "100%";
	protected String poiViewerFlashHeight = "260";
	protected String routeStylerSelectButtonFlashHeight = "190";
	protected String fullscreenFlashHeight = "318";
	protected int fullscreenWidth = 240;
	protected int fullscreenHeight = 320;
	protected boolean addPointsOnFirstAnswerOnly = false;
	protected boolean playUntilYouWin = false;
	/**
	 * Maps a viewer's type string to its template Resource. It is filled at the end of load and
	 * read by findResource, so before load every lookup returns null.
	 */
	protected Map layers = new HashMap(); // <String,Resource>
	protected boolean hasQuizCourt = false ;
	
	@Override
	public String getBundleName()
	{
		return "mapur";
	}

	/**
	 * Hook that load calls after the override properties are read and before the remaining
	 * settings. A field set here is still overwritten if load later finds a non-empty property for
	 * it.
	 */
	protected void initAdditionalSettings()
	{
	}

	/**
	 * Runs last, after the viewer templates are registered, so values set here are not overwritten
	 * by load.
	 */
	protected void finishInit()
	{
	}

	@Override
	public void load(
		InputStream defsIn,
		InputStream sharedDefsIn,
		AssetResolver assets,
		List languagePropertiesFileNames)
	{
		super.load(
			defsIn,
			sharedDefsIn,
			assets,
			languagePropertiesFileNames);
		// Done before any setting is read. RouteLayer's start tooltip text comes from
		// LanguageManager.translate.
		LanguageManager.setTranslator(this);
		// These first keys are read from overrideProperties directly, while most later keys go
		// through getProperty.
		String tmp = overrideProperties.getProperty("bandeau.haut.name.max.length");
		// A missing or empty value keeps the default. A non-numeric value makes Integer.parseInt
		// throw NumberFormatException out of load.
		if (tmp != null && tmp.length() != 0)
		{
			maxNameLength = Integer.parseInt(tmp);
		}
		tmp = overrideProperties.getProperty("bandeau.haut.name.max.length.between.buttons");
		if (tmp != null && tmp.length() != 0)
		{
			maxNameLengthBetweenButtons = Integer.parseInt(tmp);
		}
		// Button widths are kept as unparsed strings, so any non-empty text is accepted.
		tmp = overrideProperties.getProperty("bandeau.bas.backbutton.width");
		if (tmp != null && tmp.length() != 0)
		{
			backButtonWidth = tmp;
		}
		tmp = overrideProperties.getProperty("bandeau.bas.nextbutton.width");
		if (tmp != null && tmp.length() != 0)
		{
			nextButtonWidth = tmp;
		}
		tmp = overrideProperties.getProperty("bandeau.bas.buttons.caption.span.class");
		if (tmp != null && tmp.length() != 0)
		{
			buttonsCaptionSpanClass = tmp;
		}
		initAdditionalSettings();
		// The push sound file name is stored in the inherited name field, and CuculusC.wav is used
		// when the property is missing or empty.
		name = getProperty("defaultSoundForPush");
		if ((name == null) || (name.length() == 0))
		{
			name = "CuculusC.wav";
		}
		// A boolean setting becomes true only for "true" in any letter case. Any other non-empty
		// value, such as "yes", sets it false, while a missing value keeps the default.
		tmp = getProperty("quiz.can.be.replayed");
		if (tmp != null && tmp.length() != 0)
		{
			quizCanBeReplayed = tmp.equalsIgnoreCase("true");
		}
		tmp = getProperty("add.points.for.good.answer.on.first.answer.only");
		if (tmp != null && tmp.length() != 0)
		{
			addPointsOnFirstAnswerOnly = tmp.equalsIgnoreCase("true");
		}
		tmp = getProperty("has.audio.flash.player");
		if (tmp != null && tmp.length() != 0)
		{
			hasAudioFlashPlayer = tmp.equalsIgnoreCase("true");
		}
		tmp = getProperty("hasBandeauHautIcons");
		if (tmp != null && tmp.length() != 0)
		{
			hasBandeauHautIcons = tmp.equalsIgnoreCase("true");
		}
		tmp = getProperty("has.navigator.button");
		if (tmp != null && tmp.length() != 0)
		{
			hasNavigatorButton = tmp.equalsIgnoreCase("true");
		}
		tmp = getProperty("bandeau.bas.vertical.offset");
		if (tmp != null && tmp.length() != 0)
		{
			bandeauBasVerticalOffset = tmp;
		}
		tmp = getProperty("bandeau.bas.height");
		if (tmp != null && tmp.length() != 0)
		{
			bandeauBasHeight = tmp;
		}
		// Integer settings parse like the name lengths above, so non-numeric text throws out of
		// load and leaves every later setting and all templates unset.
		tmp = getProperty("bandeau.bas.nb.max.buttons.with.caption");
		if (tmp != null && tmp.length() != 0)
		{
			maxButtonsWithCaption = Integer.parseInt(tmp);
		}
		tmp = getProperty("bandeau.bas.nb.spaces.for.max.buttons.plus.one");
		if (tmp != null && tmp.length() != 0)
		{
			spacesForMaxButtonsPlusOne = Integer.parseInt(tmp);
		}
		tmp = getProperty("bandeau.bas.nb.spaces.for.max.buttons.plus.two");
		if (tmp != null && tmp.length() != 0)
		{
			spacesForMaxButtonsPlusTwo = Integer.parseInt(tmp);
		}
		tmp = getProperty("bandeau.bas.nb.spaces.for.max.buttons.plus.more");
		if (tmp != null && tmp.length() != 0)
		{
			spacesForMaxButtonsPlusMore = Integer.parseInt(tmp);
		}
		tmp = getProperty("button.page.nb.col");
		if (tmp != null && tmp.length() != 0)
		{
			buttonPageNbCol = Integer.parseInt(tmp);
		}
		tmp = getProperty("button.page.by.page.nb.elements");
		if (tmp != null && tmp.length() != 0)
		{
			buttonPageByPageNbElements = Integer.parseInt(tmp);
		}
		tmp = getProperty("around.me.list.nb.elements");
		if (tmp != null && tmp.length() != 0)
		{
			aroundMeListNbElements = Integer.parseInt(tmp);
		}
		tmp = getProperty("ifoi.of.route.list.nb.elements");
		if (tmp != null && tmp.length() != 0)
		{
			ifoiOfRouteListNbElements = Integer.parseInt(tmp);
		}
		tmp = getProperty("lexicon.list.nb.elements");
		if (tmp != null && tmp.length() != 0)
		{
			lexiconListNbElements = Integer.parseInt(tmp);
		}
		tmp = getProperty("poi.viewer.flash.width");
		if (tmp != null && tmp.length() != 0)
		{
			poiViewerFlashWidth = tmp;
		}
		tmp = getProperty("poi.viewer.flash.height");
		if (tmp != null && tmp.length() != 0)
		{
			poiViewerFlashHeight = tmp;
		}
		tmp = getProperty("route.styler.select.button.flash.height");
		if (tmp != null && tmp.length() != 0)
		{
			routeStylerSelectButtonFlashHeight = tmp;
		}
		tmp = getProperty("fullscreen.flash.height");
		if (tmp != null && tmp.length() != 0)
		{
			fullscreenFlashHeight = tmp;
		}
		tmp = getProperty("fullscreen.width");
		if (tmp != null && tmp.length() != 0)
		{
			fullscreenWidth = Integer.parseInt(tmp);
		}
		tmp = getProperty("fullscreen.height");
		if (tmp != null && tmp.length() != 0)
		{
			fullscreenHeight = Integer.parseInt(tmp);
		}
		tmp = getProperty("play.until.you.win");
		if (tmp != null && tmp.length() != 0)
		{
			playUntilYouWin = tmp.equalsIgnoreCase("true");
		}
		// Read from baseProperties directly rather than through getProperty.
		tmp = baseProperties.getProperty("has.quiz.court") ;
		if ( tmp != null && tmp.length() != 0 )
		{
			hasQuizCourt = tmp.equalsIgnoreCase("true");
		}		
		// Both icons are looked up by key in bundleConfig and replace the null defaults.
		aroundMeDefaultIcon = bundleConfig.getIcon(
				"aroundme.default");	
		bandeauHautDefaultIcon = bundleConfig.getIcon(
				"bandeau.haut.default");	
		
		// Each template is built and stored in its own try block, so an exception from one
		// constructor only leaves that type out of layers and the others are still registered.
		try
		{
			Resource resource = new DiaporamaViewer() ;
			// The key is the type set in the viewer's constructor, for example "diaporama", which
			// findResource matches after removing ".swf".
			layers.put(resource.getType(),resource);
		}
		catch(Exception e)
		{
		}
		try
		{
			Resource resource = new PanoramicViewer() ;
			layers.put(resource.getType(),resource);
		}
		catch(Exception e)
		{
		}
		try
		{
			Resource resource = new ClickableAreaViewer() ;
			layers.put(resource.getType(),resource);
		}
		catch(Exception e)
		{
		}
		// Called after the templates are stored.
		finishInit();
	}
	
	/**
	 * Looks the id up without its ".swf" suffix and returns a copy
	 * of the registered template, or null.
	 */
	@Override
	public Resource findResource(String id)
	{
		// A null id gives null without a lookup.
		if ( id == null )
		{
			return null ;
		}
		// For example, "panoramique.swf" loses its last four characters and is looked up as
		// "panoramique". An id without the suffix is looked up as it is.
		if ( id.endsWith(".swf") )
		{
			id = id.substring(0,id.length() - ".swf".length());
		}
		Resource resource = (Resource)(layers.get(id));
		// The copy comes from the viewer's copy constructor, so callers never receive the template
		// held in layers.
		return (resource == null) ? null : resource.copy();
	}	
}
