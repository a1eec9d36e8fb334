/*
 * Builds a complete XHTML quiz page as one string from a Document and a Parameters token, and
 * returns it wrapped in a NamedDescriptor. create takes the resource provider, the asset resolvers
 * and a property map from the parameters. It then checks frame 4 for a slideshow and lists its
 * images, picks a zoom target from frame 14 or else frame 7, and prepares a sound cue.
 * buildAnswers reads the right answer and one or two wrong answers and puts the right one in a
 * random slot, each slot carrying a validation URL. The markup then lays out the title,
 * thumbnails, zoom icon, text, choices and buttons, plus optional sound and title-scrolling
 * scripts.
 */
package com.briravio.application.quizz;

import com.briravio.android.AudioPlayer;
import com.briravio.l.LanguageManager;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.assets.local.ItemLocation;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.NodeResolver;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuizzPage2 extends PageBuilder {
	
	/**
	 * la constante concernant le nom du fichier diaporama.
	 */
	protected static String slideshowFile = "diaporama.swf" ;
	
	// échappement d'un texte brut pour l'insertion dans du HTML
	private static String escapeHtml(String s){
		// Null input yields null rather than an exception, so a caller that concatenates the
		// result gets the text "null".
		if(s == null){
			return null;
		}//if
		// The input length is only a lower bound on the capacity, since each escaped character
		// grows; the buffer expands as needed.
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0 ; i<s.length() ; i++){
			char ch = s.charAt(i);
			// These five characters cover both element text and quoted attribute values; for
			// example "A&B" becomes "A&amp;B".
			switch(ch){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}//switch
		}//for
		return sb.toString();
	}//escapeHtml
	
	// chaque réponse : [url de validation, libellé]
	private String[][] buildAnswers(Document doc,Token param){
		// The token must be a Parameters, otherwise this cast throws a ClassCastException.
		Layout currentLayout = (Layout)((Parameters)param).getValueOfType(Layout.class);
		
		// The right answer and the first wrong answer are always read, so there are always at
		// least two choices.
		String rightAnswer = NodeResolver.resolveText(doc, currentLayout ,1  ,1,"BONNE_REPONSE") ; 		 
		String[] wrongAnswers = new String[2]; 
			  
		wrongAnswers[0] = NodeResolver.resolveText(doc, currentLayout, 1  ,2, "MAUVAISE_REPONSE1") ; 
		int answersCount = 2 ;
			  	
		String tmpWrongAnswer = NodeResolver.resolveText(doc, currentLayout, 1  ,3, "MAUVAISE_REPONSE2") ; 
			  	
		// A third choice exists only when the second wrong answer is non-null and non-empty;
		// otherwise wrongAnswers[1] stays null and is never read, because wrongIt then only
		// reaches 1.
		if(tmpWrongAnswer != null && tmpWrongAnswer.length() != 0 ){
			wrongAnswers[1] = tmpWrongAnswer;
			answersCount = 3 ;
		}//if
		
		// on repartie selon un tirage aléatoire les différentes réponses
		double tirage = Math.random() ; 
			  	
		// tirage is a single draw in [0,1) that decides which slot holds the right answer.
		String[][] fullAnswers = new String[answersCount][2] ;
			  
		int wrongIt = 0 ; 
			  	
		// toutes les réponses
			  	 for(int i=0 ;i<answersCount ; i++){
			  		 // The right answer goes to the slot i whose interval (i/n, (i+1)/n] contains
			  		 // the draw. For example, with n=3 and tirage=0.5, slot 1 (0.333 to 0.667)
			  		 // gets it, and slots 0 and 2 take wrong answers 1 and 2.
			  		 if(tirage > i/(double)answersCount && tirage <= (i+1)/(double)answersCount ){
			  			// The query string carries the document title, the current time in
			  			// milliseconds and the outcome. Wrong answers are labelled bad1 and bad2
			  			// in the order they are placed, not by slot.
			  			fullAnswers[i][0]="getQuizzAnswer?id="+doc.getTitle()+"&TS="+(new java.util.Date()).getTime()+"&answer=good" ;	
			  			fullAnswers[i][1]=rightAnswer;
			  		 }else{
			  			fullAnswers[i][0]="getQuizzAnswer?id="+doc.getTitle()+"&TS="+(new java.util.Date()).getTime()+"&answer=bad"+(wrongIt+1) ;
			  			fullAnswers[i][1]=wrongAnswers[wrongIt];
			  			wrongIt++ ; 	 			 		 
			  		 }//else
			     }//for
		// There are two or three rows, and row i feeds choice A, B or C in create.
		return fullAnswers ;
	}//buildAnswers

	/**
	 * src must be a Document, and userParam a Parameters holding a ResourceProvider, an
	 * AssetResolver and a Map. The provider's loader must itself be an AssetResolver; it resolves
	 * stylesheets, scripts and icons, while the AssetResolver from the parameters resolves
	 * thumbnails.
	 */
	@Override
	public Result create(PortalSource src, Token userParam) throws CodedException {
		Parameters params =(Parameters)userParam; 
		Document doc  = (Document)src;
		ResourceProvider resProv = (ResourceProvider)params.getValueOfType(ResourceProvider.class);  
		AssetResolver assetResolv = (AssetResolver)resProv.getLoader(); 
		AssetResolver thumbnailResolv = (AssetResolver)params.getValueOfType(AssetResolver.class); 
		StringBuffer result = new StringBuffer() ;
		
		
		// le titre
		String text = doc.getIdentifier();
	    
		//résolution d'une possible propriete
		Map properties = (Map)params.getValueOfType(Map.class);
		
		// gestion du diaporama
		ElementInfo slideshowInfo=null;
		Resource resourceSlideshow=null;
		// When frame 4 has a label, it must equal slideshowFile exactly, and any other non-empty
		// label aborts with code 3. A missing or empty label means there is no slideshow.
		slideshowInfo = doc.getFrame(4);
		
		if(slideshowInfo != null && slideshowInfo.getLabel() != null && slideshowInfo.getLabel().length() != 0){
			if(! slideshowInfo.getLabel().equals(slideshowFile)){
				throw new CodedException(3,"Fragment to display isn't a diaporama");
			}//if 
			// The resource named by the label is decoded with the frame's title, and a failed
			// decode also aborts with code 3.
			resourceSlideshow = resProv.findResource(slideshowInfo.getLabel());	  
			if(!resourceSlideshow.decode(slideshowInfo.getTitle())){
				throw new CodedException(3,"poi diaporama can't be decoded");
			}//if
		}//if
			  
		List liImages =null;			  
		// Without a slideshow, liImages stays null and the whole thumbnail scroller is left out.
		if(resourceSlideshow != null){
			liImages = listSlideshowImages(resourceSlideshow);
		}//if 
		
		// The zoom target falls back from frame 14 to frame 7. quizzZoomID becomes 7 even when
		// frame 7 is empty, but it is only used when hasQuizzZoom is true.
		ElementInfo quizzZoomInfo = doc.getFrame(14);
		boolean hasQuizzZoom = ((quizzZoomInfo != null) && (quizzZoomInfo.getLabel() != null) && (quizzZoomInfo.getLabel().length() != 0 ));
		int quizzZoomID = 14 ;
		
		if(!hasQuizzZoom){
			ElementInfo rawZoomInfo = doc.getFrame(7);
			hasQuizzZoom =((rawZoomInfo != null) && (rawZoomInfo.getLabel() != null) && (rawZoomInfo.getLabel().length() != 0 ));
			quizzZoomID = 7 ;
		}//if

		// reprise apres appel
		  String onResume = (String) properties.get("onresume");
		  // Any non-empty onresume value marks a page shown again after a call. In that case the
		  // cue does not autoplay and the pushed sound is not played.
		  boolean auFocusApresAppel = false;
		  if(onResume != null && onResume.length()!=0){
			  auFocusApresAppel=true;
		  }//if
		 
		// gestion sonore
		SoundCue  sc = createSoundCue(doc,2,true);
		// A null cue means there is no sound, and every later use of sc is guarded by hasSound.
		boolean hasSound = sc !=null;
			
		// on active le son, sauf s'il doit être lancé au focus apres appel
		  if(auFocusApresAppel && hasSound)
			  sc.autoPlay = false;		
			   
		// lecture du son "pushed", sauf au focus apres appel
		  if(properties.get("pushed") != null){
			// The pushed sound plays on the device while the page is being built, not through page
			// scripts. Its path comes from the provider's loader cast to ItemLocation, using the
			// provider's name.
			if(!auFocusApresAppel){	  
				AudioPlayer.playSound(((ItemLocation)resProv.getLoader()).getSoundPath(resProv.getName()));
			}//if
		  }//if
		
	    // Answers are built before the markup so that the choice links can embed their URLs.
	    String[][] allAnswers= buildAnswers(doc,userParam) ;	
		
		
		  result.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		  result.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		  result.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		  result.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
		  
		  //debut de l'entete
		  result.append("<head>\n");
		  // Each stylesheet and script URL below is resolved through the provider's loader, with
		  // true as the second argument.
		  result.append("<link type=\"text/css\" href=\"");
		  result.append(assetResolv.resolve("screen.min.css", true));
		  result.append("\" rel=\"stylesheet\" />\n");
		  
		  result.append("<link type=\"text/css\" href=\"");
		  result.append(assetResolv.resolve("fb_styles_em.min.css", true));
		  result.append("\" rel=\"stylesheet\" />\n");
		  
		  result.append("<link type=\"text/css\" href=\"");
		  result.append(assetResolv.resolve("fb_quizz_em.min.css", true));
		  result.append("\" rel=\"stylesheet\" />\n");
		  
		  result.append("<link type=\"text/css\" href=\"");
		  result.append(assetResolv.resolve("animations.min.css", true));
		  result.append("\" rel=\"stylesheet\" />\n");
		  
		  result.append("<script src=\"");
		  result.append(assetResolv.resolve("js/button.min.js",true));
		  result.append("\" language=\"javascript\"></script>\n");	  
		  
		  result.append("<script type=\"text/javascript\" src=\"");
		  result.append(assetResolv.resolve("js/viewport.min.js",true));
		  result.append("\"></script>\n");
		  
		  result.append("<script type=\"text/javascript\" src=\"");
		  result.append(assetResolv.resolve("js/iscroll.min.js",true));
		  result.append("\"></script>\n");
		  
		  result.append("<script type=\"text/javascript\" src=\"");
		  result.append(assetResolv.resolve("js/initScroll.min.js",true));
		  result.append("\"></script>\n");
		  
		  //on referme le header
		  result.append("</head>\n");
		 
		  // debut de la body
		  
		  result.append("<body id=\"root\" class=\"quizz\">\n");
		  result.append("<div id=\"wrapper\">\n");	  
		  result.append("<div id=\"main_quizz\">\n");
			  
		  //titre
		  result.append("<div id=\"titlePoi\">");
		  result.append("<p class=\"");
		  result.append("scrollText");
		  result.append("\">");//textclass = scrollText
		  // A title longer than 26 characters is cut to 26 here, and the script added near the end
		  // scrolls the full text.
		  result.append("<span class='txtTitle'>"+escapeHtml(text.length()>26?text.substring(0,PageBuilder.min(26,text.length())):text)+"</span>");
		  result.append("</p>");	  
		  result.append("</div>\n");
			  
		  //grande image
		  result.append("<div id=\"poi_image\">\n");

		  if((liImages != null) && (liImages.size() != 0)){
			  // scroller des thumbnails
				  result.append("<div id=\"scroller_imgThumb\">\n");
				  // les imgs d'un diaporama
				  result.append("<ul>\n");			 
				  if(liImages!= null && liImages.size()!=0){
					  Iterator liit = liImages.listIterator();
					  while(liit.hasNext()){	 
						  String thbImage= (String)liit.next();
						  result.append("<li><a");	
						  // A thumbnail links to the zoom view only when a zoom frame exists;
						  // otherwise its anchor has no href.
						  if(hasQuizzZoom){
							  result.append(" href=\"");
							  String res = "javascript:button('"+getMultimediaUrl(doc.getTitle(),quizzZoomID)+"','ico_zoom')" ;
							  result.append(res);
							  result.append("\"");  
						  }//if
						  result.append(">");
						  // A null entry still produces an empty list item and link.
						  if(thbImage!=null){
							  result.append("<img src=\"");	
	     					  // Thumbnails use the AssetResolver from the parameters, not the
	     					  // provider's loader.
	     					  result.append(thumbnailResolv.resolve(thbImage,true));
	     					  result.append("\" />");	  
	     				  }//if
	     				  result.append("</a>");
						  result.append("</li>\n");	  
					   }//while
		         }//if
				 result.append("</ul>\n");	
				 result.append("</div>");
			 }//if
			  result.append("</div>\n");
			  
			  // picto zoom
			  if(hasQuizzZoom){
				  result.append("<div id=\"tooltip\">\n");
				  result.append("<a id=\"ico_zoom\" href=\"");
				  String res = "javascript:button('"+getMultimediaUrl(doc.getTitle(),quizzZoomID)+"','ico_zoom')" ;
				  result.append(res);
				  result.append("\"><img src=\"");
				  result.append(assetResolv.resolve("fb_files/content/ico_zoom.png",true));
				  result.append("\" /></a>\n");	  
				  result.append("</div>");
		      }//if
			  
			  //description fragment
			  result.append("<div id=\"poi_text\">\n");
			  result.append("<div id=\"scroller\">\n");
			  result.append("<p>");
			  result.append(doc.getIdentifier()!=null?doc.getIdentifier():"");
			  result.append("</p>");
			  result.append("<p>Faci blamet, qui bla faciduisim dolorper seniam" +
			  				"c Faci blamet, qui bla faciduisim dolorper seniamc " +
			  				"Faci blamet, qui bla faciduisim dolorper seniamc Faci" +
			  				" blamet, qui bla faciduisim dolorper seniamc Faci blamet," +
			  				" qui bla faciduisim dolorper seniamc.</p>");
			  result.append("<p>Faci blamet, qui bla. Faci blamet, qui bla bla bla. </p>\n");
			  result.append("</div>\n");
			  result.append("</div>\n");
			  
			  // les differents choix
			  result.append("<div id=\"quizz_choice\">\n");
			    // Picking a choice only stores its URL in the page variable user_choixQuizz.
			    // Nothing is sent until the validate button passes that variable to button().
			    result.append("<a id=\"choiceA\" href=\"");
			    result.append("javascript:button('#choiceA','choiceA');user_choixQuizz = '"+allAnswers[0][0]+"';");
			    result.append("\">");
			    result.append("<p>");
			    result.append("<span>A</span>"+escapeHtml(allAnswers[0][1]));
			    result.append("</p></a>\n");
		
			
			    result.append("<a id=\"choiceB\" href=\"");
			    result.append("javascript:button('#choiceB','choiceB');user_choixQuizz = '"+allAnswers[1][0]+"';");
			    result.append("\">");
			    result.append("<p>");
			    result.append("<span>B</span>"+escapeHtml(allAnswers[1][1]));
			    result.append("</p></a>\n");

			    // The third choice appears only when buildAnswers found a second wrong answer.
			    if(allAnswers.length >2){
			      result.append("<a id=\"choiceC\" href=\"");
			      result.append("javascript:button('#choiceC','choiceC');user_choixQuizz = '"+allAnswers[2][0]+"';");
			      result.append("\">");
			      result.append("<p>");
			      result.append("<span>C</span>"+escapeHtml(allAnswers[2][1]));
			      result.append("</p></a>");
			    }//if
			  
			  result.append("</div>\n");
			 
			  // les boutons de validation du questionnaire
			  result.append("<div id=\"quizz_validate\">\n");
			    result.append("<a id=\"qz_validate\" href=\"javascript:button(user_choixQuizz,'qz_validate')\">");
			    result.append("<p>");
			    result.append(LanguageManager.translate("quizz.validateAnswer"));
			    result.append("</p></a>\n");
			    result.append("<a id=\"qz_cancel\" href=\"javascript:button('noURL','qz_cancel')\">");
			    result.append("<p>");
			    result.append(LanguageManager.translate("quizz.lbAnnuler"));
			    result.append("</p></a>\n");
			  result.append("</div>\n");
		  result.append("</div>\n");
		  result.append("</div>\n");
		  
		  // la gestion du son
		  if(hasSound){
			  result.append("<script type=\"text/javascript\" id=\"dynSoundToPlay\" language=\"JavaScript\">");
			  // soundToPlay is declared in its own script element so that the p() function and the
			  // autoplay script after it can both refer to it.
			  result.append("var soundToPlay='"+sc.url+"';");
			  result.append("</script>");
		  }//if sound
		  if(hasSound){
			  // fonction de lecture du son
			  result.append("<script type=\"text/javascript\" id=\"dynPs\" language=\"JavaScript\">\n");
			  // isPlaying captures the player state once, at load time; p() sets it to true after
			  // starting the sound.
			  result.append("\t\tvar isPlaying = jsSoundPlayer.isPlaying();\t\n");
			  result.append("\t\tfunction p() {\n");
			  result.append("\t\t\tjsSoundPlayer.playNcSound(soundToPlay,true);\n");
			  result.append("\t\t\tisPlaying = true; \n");
			  result.append("\t\t}\n");
			  result.append("</script>");
		  }//if	
		  
		  if(hasSound && sc.autoPlay){
		     result.append("<script type=\"text/javascript\" id=\"dynAutoPlay\" language=\"JavaScript\">");
		     // Autoplay calls p() after sc.delay milliseconds, with negative delays clamped to
		     // zero, and only if nothing was playing at load. For example, a delay of -5 gives
		     // setTimeout('p()',0).
		     result.append("if(!isPlaying) { setTimeout('p()',"+((new Integer(sc.delay>=0 ? sc.delay : 0)).toString())+"); }");
		     result.append("</script>");
		  }//if
		 
		  //si besoin on effectue le scroll sur le titre
		  if(text.length()>26){
			  // le titre est échappé pour la chaîne javascript
			  result.append("<script language=\"javascript\">");
			  // The full title is escaped for a double-quoted JavaScript string. Backslashes go
			  // first so later escapes are not doubled, then quotes, then < as \x3c so no closing
			  // script tag can form, then line breaks. Four trailing spaces separate the end of
			  // the title from its start as it rotates.
			  result.append("var msg=\""+text.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c").replace("\n", "\\n").replace("\r", "\\r")+"    \"; var nbmax=26;");
			  result.append("</script>");
		  }//if
		  if(text.length()>26){
			  // le timer
			  result.append("<script language=\"javascript\">\n");
			  // doti runs after 1 s and then every 150 ms, rotating msg by one character and
			  // showing its first 26 characters. w blocks re-entry. Once c passes cmax (480), the
			  // function returns without rescheduling, which happens after 481 rotations, roughly
			  // 72 seconds.
			  result.append("\tvar w = false;\n");
			  result.append("\tvar cmax=(12*40);\n");
			  result.append("\tvar c=0;\n");
			  result.append("\tvar left=\"<p class='scrollText'><span class='txtTitle'>\";\n");
			  result.append("\tvar right=\"</span></p>\"; \n");
			  result.append("\t\n");
			  result.append("\tfunction doti() {\n");
			  result.append("\t\tif(!w) { \n");
			  result.append("\t\t\tw=true;\n");
			  result.append("\t\t\tif (c>cmax) { w=false; return; } \n");
			  result.append("\t\t\tc++;\n");
			  result.append("\t\t\tvar out = msg.substring(0,nbmax);\n");
			  result.append("\t\t\tmsg = msg.substring(1, msg.length) + msg.substring(0,1);\n");
			  // The rebuilt markup matches the static title paragraph. Ampersands and angle
			  // brackets are escaped, and spaces become &nbsp; so the shifting text keeps its
			  // width.
			  result.append("\t\t\ttitlePoi.innerHTML=left + out.replace(/&/g,\"&amp;\").replace(/</g,\"&lt;\").replace(/>/g,\"&gt;\").replace(/ /gi,\"&nbsp;\") + right; w = false;\n");
			  result.append("\t\t}\n");
			  result.append("\t\tsetTimeout(\"doti()\", 150);\n");
			  result.append("\t}\n");
			  result.append("\tsetTimeout(\"doti()\", 1000);\n");
			  result.append("</script>");
		  }//if
		  
		  // on referme le tout
		  result.append("</body>\n");
		  result.append("</html>\n");					  
		  
	  // The finished page string is paired with the original source in the returned descriptor.
	  return new NamedDescriptor(result.toString(),src);
	 }//render 

}
