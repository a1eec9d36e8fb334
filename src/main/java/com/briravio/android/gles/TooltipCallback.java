/*
 * Parses a '¤'-separated reply into tooltip text and a position, then opens a native tooltip on
 * the renderer with a getInfoFoi link built from renderer._foiId.
 */
package com.briravio.android.gles;

class TooltipCallback implements StringCallback
{
	final AGlesRenderer renderer;
	TooltipCallback(AGlesRenderer r) { renderer = r; }
	
	@Override
	public void onResult(String response) 
	{
		float x = 0f;
		float y = 0f;
		
		// For "a¤Name¤12.5¤40", info is "Name", x is 12.5 and y is 40. Missing separators or
		// unparsable numbers leave the coordinates at 0.
		int p = response.indexOf('¤');
		int q = response.indexOf('¤', p + 1);
		String info = null;
		if (q != -1)
			info = response.substring(p + 1, q);
		
		p = q;
		q = response.indexOf('¤', p + 1);
		if (q != -1)
		{
			try
			{
				String sx = response.substring(p + 1, q);
				String sy = response.substring(q + 1);
				x = Float.parseFloat(sx);
				y = Float.parseFloat(sy);
			}
			catch (Throwable t) { }
		}
		AGlesRenderer.nativeOpenToolTip(renderer._cppPointer, 1, 5000, x, y, info, "getInfoFoi?id=" + renderer._foiId);
	}
}
