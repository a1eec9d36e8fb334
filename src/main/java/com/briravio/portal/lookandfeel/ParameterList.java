/*
 * Argument list passed as a token to factories. The array constructors copy the caller's array, so
 * later changes to that array do not show here. A list with no values, whether the array is null
 * or zero-length, counts as flagged, and equals and hashCode treat every flagged list alike.
 */
package com.briravio.portal.lookandfeel;

import java.util.Arrays;
import java.util.Objects;

public class ParameterList implements Parameters {
	/**
	 * Shared flagged instance whose values array is null.
	 */
	public static final ParameterList EMPTY = new ParameterList();

	private Object[] values;

	public ParameterList() {
		this.values = null;
	}

	public ParameterList(final Object anArgument) {
		this.values = new Object[] { anArgument };
	}

	public ParameterList(final Object[] anArgumentList) {
		this.values = new Object[anArgumentList.length];
		System.arraycopy(anArgumentList, 0, this.values, 0, anArgumentList.length);
	}

	/**
	 * The values of additionalArguments follow the array's values; two array values and three
	 * additional ones give five, with the additional ones at indexes 2 to 4.
	 */
	public ParameterList(final Object[] anArgumentList, final Parameters additionalArguments) {
		this.values = new Object[anArgumentList.length + additionalArguments.size()];
		System.arraycopy(anArgumentList, 0, this.values, 0, anArgumentList.length);
		for (int i = anArgumentList.length; i < this.values.length; i++) {
			this.values[i] = additionalArguments.getValueAt(i - anArgumentList.length);
		}
	}

	@Override
	public Object getValue() {
		// A flagged list gives null here rather than failing on index 0.
		return (this.isFlagged()) ? null : this.values[0];
	}

	@Override
	public Object getValueAt(final int anIndex) {
		// An empty list throws for any index, since no value is stored.
		return this.values[anIndex];
	}

	@Override
	public Object getValueOfType(final Class aClass) {
		// Returns the first value that is an instance of aClass, or null; null entries never
		// match.
		Object result = null;
		for (int i = 0; i < this.size(); i++) {
			if (aClass.isInstance(this.values[i])) {
				result = this.values[i];
				break;
			}
		}
		return result;
	}

	@Override
	public int size() {
		return (this.values == null) ? 0 : this.values.length;
	}

	@Override
	public boolean isFlagged() {
		return this.values == null || this.values.length == 0;
	}

	@Override
	public boolean equals(final Object anObject) {
		boolean result = true;
		if (this == anObject) {
			// same object
			result = true;
		}
		else if (!(anObject instanceof ParameterList)) {
			result = false;
		}
		else {
			final ParameterList other = (ParameterList) anObject;
			// Flagged lists are compared first, so a null array and a zero-length array count as
			// equal.
			if (this.isFlagged()) {
				result = other.isFlagged();
			}
			else if (other.isFlagged()) {
				result = false;
			}
			else {
				final int length = this.values.length;
				if (length != other.values.length) {
					result = false;
				}
				else {
					for (int i = 0; i < length; i++) {
						if (!Objects.equals(this.values[i], other.values[i])) {
							result = false;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// All empty lists share one hash code, matching equals.
		return (this.isFlagged()) ? 0 : Arrays.hashCode(this.values);
	}
}
