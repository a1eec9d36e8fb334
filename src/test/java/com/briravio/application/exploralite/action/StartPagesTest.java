package com.briravio.application.exploralite.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.application.PlayerRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import registrationserver.RegistrationServer;

/**
 * The first pages of a visit, asked through the started player on the sample content: language,
 * welcome (document 700), warning (800), route choice (200), home, navigation, and the error page
 * an unknown document gives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {

    @Test
    public void languagePageOffersBothWelcomePages() throws Exception {
        String page = PlayerRun.open("index");
        has(page, "getWelcomePage?language=fr&");
        has(page, "getWelcomePage?language=en&");
    }

    @Test
    public void welcomeShowsThe700DocumentAndLeadsToTheWarning() throws Exception {
        String page = PlayerRun.open("getWelcomePage?language=fr");
        has(page, "<p>Bienvenue ! Suivez le guide pour découvrir le château.</p>");
        has(page, "button('getWarning','validation')");
        has(page, "<span>Commencer la visite</span>");
    }

    @Test
    public void warningShowsThe800DocumentAndLeadsToTheRouteChoice() throws Exception {
        String page = PlayerRun.open("getWarning");
        has(page, "<p>Restez sur les chemins et respectez les lieux.</p>");
        has(page, "button('./automaticSelectRoute','validation')");
    }

    @Test
    public void guestLoginEndsOnTheWarningPageAndRegistersTheGuest() throws Exception {
        RegistrationServer server = new RegistrationServer(8090); // serverBaseURLPC of the sample
        server.start();
        try {
            has(PlayerRun.open("Login?goto=./getWarning"), "<p>Restez sur les chemins et respectez les lieux.</p>");
            for (long t = 0; server.getRegistered().isEmpty() && t < 60000; t += 50) {
                Thread.sleep(50);
            }
            assertEquals("[guest]", server.getRegistered().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void automaticChoiceLoadsThe200RouteAndTheRouteListShowsIt() throws Exception {
        String page = PlayerRun.open("automaticSelectRoute");
        starts(page, "http://localhost:55000/Cam/getInfoFoi?id=200-jardins&");
        has(page, "<h1>Les jardins</h1>");
        has(page, "<span>Grille des jardins</span>");
        starts(PlayerRun.open("getRoutesList"), "http://localhost:55000/Cam/getInfoFoi?id=200-jardins&");
    }

    @Test
    public void homeShowsTheRouteStartPage() throws Exception {
        String page = PlayerRun.open("getHomePage");
        starts(page, "http://localhost:55000/Cam/getInfoFoi?id=43-depart&pid=10-homepage&lang=FR&");
        has(page, "<h1>Choisissez votre parcours</h1>");
        has(page, "button('getInfoFoi?id=3-chateau','default')");
        has(page, "button('getInfoFoi?id=200-jardins','default')");
    }

    @Test
    public void goOpensThePageAndBackReturns() throws Exception {
        has(PlayerRun.open("go?url=getInfoFoi&id=4-tour"), "<p>Du haut de la tour, on voit toute la vallée.</p>");
        has(PlayerRun.open("getCredits"), "<p>Textes et photos : équipe du château de Klondike.</p>");
        PlayerRun.open("getInfoFoi?id=4-chapelle");
        starts(PlayerRun.open("goBack"), "http://localhost:55000/Cam/getInfoFoi?id=600-credits&");
    }

    @Test
    public void unknownDocumentGivesTheErrorPageThatReturnsHome() throws Exception {
        String page = PlayerRun.open("getInfoFoi?id=4-inconnu");
        has(page, "Ce lieu n'est pas disponible.");
        has(page, "goto('./getHomePage')");
    }

    static void has(String page, String text) {
        assertTrue(page, page != null && page.contains(text));
    }

    static void starts(String page, String url) {
        assertTrue(page, page != null && page.startsWith(url));
    }
}
