/*
 * WarningAction uses this predicate to narrow its query filter; both test and matches accept only
 * the status 800.
 */
package com.briravio.application.exploralite.action;

import com.briravio.portal.filter.IntPredicate;

class WarningStatusListener implements IntPredicate {
    final WarningAction owner;

    WarningStatusListener(WarningAction ref) {
        this.owner = ref;
    }

    @Override
    public boolean test(int status) {
        return status == 800;
    }

    @Override
    public boolean matches(int status) {
        return status == 800;
    }
}
