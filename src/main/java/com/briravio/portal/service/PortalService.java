/*
 * Runs queries through the LocatorSource given at construction and returns its IndexedContainer
 * result. Any QueryException is wrapped in a PortalException with code 2 and the original as
 * cause.
 */
package com.briravio.portal.service;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.filter.Query;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;

public class PortalService {
    protected LocatorSource engine = null;
    private final Settings2 settings = null;

    public PortalService(LocatorSource protal) {
        this.engine = protal;
    }

    public LocatorSource getEngine() {
        return this.engine;
    }

    /**
     * A null engine fails here with a NullPointerException, which is not wrapped.
     */
    public IndexedContainer execute(Query query) throws PortalException {
        try {
            IndexedContainer ret = this.engine.query(query);
            return ret;
        } catch (QueryException e) {
            throw new PortalException(2, e);
        }
    }
}
