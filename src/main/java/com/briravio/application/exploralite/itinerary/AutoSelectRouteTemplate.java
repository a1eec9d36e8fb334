/*
 * Sets homePageUrl to ./automaticSelectRoute, which WarningPageRenderer puts into its validation
 * button link.
 */
package com.briravio.application.exploralite.itinerary;

import com.briravio.application.quizz.PageBuilder;

public abstract class AutoSelectRouteTemplate extends PageBuilder {
    public AutoSelectRouteTemplate() {
        this.homePageUrl = "./automaticSelectRoute";
    }
}
