/*
 * WelcomeAction uses this predicate to narrow its query filter; both test and matches accept only
 * the status 700.
 */
package com.briravio.application.exploralite.action;

import com.briravio.portal.filter.IntPredicate;

class WelcomeStatusListener implements IntPredicate {
    final WelcomeAction owner;

    WelcomeStatusListener(WelcomeAction ref) {
        this.owner = ref;
    }

    @Override
    public boolean test(int status) {
        return status == 700;
    }

    @Override
    public boolean matches(int status) {
        return status == 700;
    }
}
