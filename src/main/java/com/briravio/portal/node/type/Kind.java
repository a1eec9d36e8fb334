/*
 * Base type reporting a kind code and its Metrics; kindCodes is a shared 13-entry table built
 * once.
 */
package com.briravio.portal.node.type;

public interface Kind {
	public static final int[] kindCodes = createKindCodes();

	// maps each kind code 0..12 to itself
	static int[] createKindCodes() {
		// Entry 0 is left at the array default of zero.
		int[] res = new int[13];
		res[1] = 1;
		res[2] = 2;
		res[3] = 3;
		res[4] = 4;
		res[5] = 5;
		res[6] = 6;
		res[7] = 7;
		res[8] = 8;
		res[9] = 9;
		res[10] = 10;
		res[11] = 11;
		res[12] = 12;
		return res;
	}

	Metrics getMetrics();

	int getKind();
}
