package com.briravio.application.exploralite.action;

import com.briravio.portal.filter.IntPredicate;

/**
 * Status predicate for InfoFoiAction. Both test and matches accept only 600.
 */
class InfoFoiStatusListener implements IntPredicate {
    final InfoFoiAction owner;

    InfoFoiStatusListener(InfoFoiAction ref) {
        this.owner = ref;
    }

    @Override
    public boolean matches(int status) {
        return status == 600;
    }

    @Override
    public boolean test(int status) {
        return status == 600;
    }
}
