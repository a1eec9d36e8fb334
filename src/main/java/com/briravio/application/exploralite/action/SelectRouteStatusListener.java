/*
 * SelectRouteAction builds this predicate for each request and passes it to its query filter's
 * search; the action is kept in owner.
 */
package com.briravio.application.exploralite.action;

import com.briravio.portal.filter.IntPredicate;

/**
 * Status predicate for SelectRouteAction. Both test and matches accept only 200.
 */
class SelectRouteStatusListener implements IntPredicate {
    final SelectRouteAction owner;

    SelectRouteStatusListener(SelectRouteAction ref) {
        this.owner = ref;
    }

    @Override
    public boolean matches(int status) {
        return status == 200;
    }

    @Override
    public boolean test(int status) {
        return status == 200;
    }
}
