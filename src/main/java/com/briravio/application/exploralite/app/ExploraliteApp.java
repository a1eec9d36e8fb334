/*
 * Configures the exploralite media player: getBundleName names its bundle, and loadSlots pairs
 * numeric slot ids with the page handlers that serve them. Slots 3 and 39 each get their own
 * ItineraryPage instance, and slots 31 and 2 their own PlainPoiListBuilder.
 */
package com.briravio.application.exploralite.app;

import com.briravio.application.quizz.MediaRouteHandler;
import com.briravio.application.quizz.PlainPoiListBuilder;
import com.briravio.application.quizz.SlideshowOnlyHandler;
import com.briravio.application.exploralite.itinerary.ItineraryPage;
import com.briravio.application.exploralite.itinerary.ItineraryStartPage;
import com.briravio.locale.html.HomePageHandler;
import com.briravio.l.media.MediaPlayerBase;
import com.briravio.portal.lookandfeel.SlotEntry;

public class ExploraliteApp extends MediaPlayerBase {

    /**
     * Supplies the handler for slot 30; a subclass can override it to swap that handler without
     * redefining loadSlots.
     */
    protected HomePageHandler newDispatcher() {
        return new HomePageHandler();
    }

    @Override
    public String getBundleName() {
        return "exploralite";
    }

    @Override
    protected SlotEntry[] loadSlots() {
        return new SlotEntry[] {
            new SlotEntry(43, new ItineraryStartPage()),
            new SlotEntry(1, new SlideshowOnlyHandler()),
            new SlotEntry(3, new ItineraryPage()),
            new SlotEntry(39, new ItineraryPage()),
            new SlotEntry(4, new MediaRouteHandler()),
            new SlotEntry(31, new PlainPoiListBuilder()),
            new SlotEntry(2, new PlainPoiListBuilder()),
            new SlotEntry(30, newDispatcher())
        };
    }
}
