package com.briravio.portal.jsnav;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;

/**
 * Page JavaScript reproduisant le comportement de l'instruction <code>goto</code> du JavaScript classique.
 */
public class GotoScriptPage extends ErrorPageRenderer {

    /**
     * Construit un objet <code>GotoScriptPage</code> en définissant le type de page et le <code>PortalContext</code>
     * associé.
     *
     * @param isXML   Type de page.
     * @param context Contexte du portail.
     */
    public GotoScriptPage(boolean isXML, PortalContext context) {
        super(isXML, context);
    }

    /* (non-Javadoc)
     * @see ErrorPageRenderer#gotoFunction()
     */
    @Override
    protected String gotoFunction() {
        // The script only forwards to jsGo.go, so the page that runs it must define a jsGo object
        // with a go method.
        return "function goto(url) { jsGo.go(url); }";
    }
}
