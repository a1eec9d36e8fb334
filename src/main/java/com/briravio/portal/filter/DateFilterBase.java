/*
 * Base for date predicates, holding the date that subclasses compare node dates against.
 */
package com.briravio.portal.filter;

import java.util.Date;

abstract class DateFilterBase extends FilterBase {

	Date date;

}
