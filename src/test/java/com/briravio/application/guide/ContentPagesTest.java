package com.briravio.application.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.application.PlayerRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pages that show content, asked through the started player on the sample content: POI pages
 * (one image, slideshow, panorama), full screen, list, quiz, guide-me, around me, route POIs, last
 * pushed POI, POI by number and admin list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @Test
    public void poiWithOneImageShowsItWithItsLinks() throws Exception {
        String page = PlayerRun.open("getInfoFoi?id=4-fontaine");
        has(page, "<p class=\"scrollText\">La fontaine</p>");
        has(page, "NC/images/chateau.png\" /></a>");
        has(page, "button('getInfoFoi?id=1-quiz-fontaine','ico_jeu')");
        has(page, "button('getInfoFoi?id=4-tour&TS=");
    }

    @Test
    public void slideshowPoiShowsEveryImageAlsoFullScreen() throws Exception {
        String page = PlayerRun.open("getInfoFoi?id=4-remparts");
        has(page, "<div id=\"scroller_imgThumb\">");
        has(page, "NC/images/remparts1.png");
        has(page, "NC/images/remparts2.png");
        page = PlayerRun.open("getMultimediaFS?noks=1&id=4-remparts&fragId=4");
        has(page, "<body id=\"root\" class=\"diaporama\">");
        has(page, "NC/images/remparts2.png");
        has(page, "button('goBack?noks=1','ico_closeFullscreen')");
    }

    @Test
    public void panoramaPoiShowsThePanorama() throws Exception {
        String page = PlayerRun.open("getInfoFoi?id=4-vallee");
        has(page, "NC/images/vallee.png\" width=\"640\"");
    }

    @Test
    public void listDocumentLinksItsMembers() throws Exception {
        String page = PlayerRun.open("getInfoFoi?id=31-pois");
        has(page, "addClass_over('getInfoFoi?id=4-fontaine','listElement1')");
        has(page, "addClass_over('getInfoFoi?id=4-vallee','listElement5')");
    }

    @Test
    public void quizOffersThreeAnswersAndAWrongOneIsLost() throws Exception {
        String page = PlayerRun.open("getInfoFoi?id=1-quiz-fontaine");
        has(page, "<p>De quel siècle date la fontaine ?</p>");
        has(page, "&answer=good';\"><p><span>");
        has(page, "&answer=bad2';\"><p><span>");
        page = PlayerRun.open("getQuizzAnswer?id=1-quiz-fontaine&answer=bad1");
        has(page, "class=\"qLoose\">Dommage, ce n'est pas la bonne réponse.</p>");
        has(page, "<p>Perdu, elle date du XVIIe siècle.</p>");
        has(page, "var soundToPlay='sons/perdu.ogg';");
        has(page, "id=\"dynAutoPlay\"");
        // shown again on resume, the answer keeps its sound but does not play it by itself
        page = PlayerRun.open("getQuizzAnswer?id=1-quiz-fontaine&answer=bad1&onresume=1");
        has(page, "var soundToPlay='sons/perdu.ogg';");
        assertFalse(page, page.contains("id=\"dynAutoPlay\""));
    }

    @Test
    public void guideMeAsksBeforeGuiding() throws Exception {
        String page = PlayerRun.open("seeOrGuide?id=4-fontaine");
        has(page, "<strong> La fontaine </strong>");
        has(page, "button('getMapIFoi?id=4-fontaine&highlight=true&zoomType=0','itineraire_startHere')");
    }

    @Test
    public void aroundMeListsTheNearbyPoisToSeeOrGuide() throws Exception {
        has(PlayerRun.open("getAround"), "seeOrGuide?id=4-fontaine");
    }

    @Test
    public void routePoisListTheStopsOfTheChosenRoute() throws Exception {
        PlayerRun.open("selectRoute?id=3-chateau");
        String page = PlayerRun.open("getRoutePOIs");
        has(page, "Étapes du parcours Le tour du château</p>");
        has(page, "addClass_over('getInfoFoi?id=4-tour','listElement2')");
    }

    @Test
    public void nothingPushedYetSaysSo() throws Exception {
        has(PlayerRun.open("getLastPushedPoi"), "<p>Aucun lieu ne vous a encore été signalé.</p>");
    }

    @Test
    public void poiNumberOpensItsPoiAndAnUnknownOneFails() throws Exception {
        has(PlayerRun.open("getPoiNumber"), "id=\"keypadCode\"");
        has(PlayerRun.open("getPoiNumber?number=12"), "<p class=\"scrollText\">Le puits (n° 12)</p>");
        has(PlayerRun.open("getPoiNumber?number=99"), "cannot get poi number page !");
    }

    @Test
    public void adminCodeOpensTheAdminListAndAWrongOneAsksAgain() throws Exception {
        has(PlayerRun.open("getAdmin?codeAdmin=0000"), "<p>Saisissez le code d'administration</p>");
        String page = PlayerRun.open("getAdmin?codeAdmin=1234");
        starts(page, "http://localhost:55000/Cam/getInfoFoi?id=400-adminList&");
        has(page, "addClass_over('getInfoFoi?id=4-chapelle','listElement3')");
    }

    static void has(String page, String text) {
        assertTrue(page, page != null && page.contains(text));
    }

    static void starts(String page, String url) {
        assertTrue(page, page != null && page.startsWith(url));
    }
}
