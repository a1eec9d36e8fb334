package com.briravio.portal.transport.tracking;

import com.briravio.portal.data.source.ConfiguredSource;
import com.briravio.portal.service.PortalService;
import com.briravio.portal.task.TaskQueue;

/**
 * The POI search broker: a portal service whose queries run on the configured POI source. The
 * task queue, item count and reload threshold are the tracker's settings as PoiSearch gives them.
 */
public class TimedPositionTracker extends PortalService {

    public TimedPositionTracker(ConfiguredSource source, TaskQueue queue, int maxItems,
            int reloadThreshold) {
        super(source);
    }
}
