/*
 * Turns image files, encoded bytes and text into ARGB pixel arrays for native GL code, and
 * forwards notifications to the renderer. Every texture method writes into one shared static
 * buffer: 8 header ints (width, height, padded width, padded height), then rows laid out
 * bottom-up. Each method returns that same array, so a result must be consumed before the next
 * call overwrites it. All texture methods return null while gl is unset.
 */
package com.briravio.android.gles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

class GlesCppToJavaBridge {
	
	// 8 header ints followed by the pixel data
	private static int[] pixelBuffer = new int[1024*256 + 8];
	
	public GL10 gl = null;
	public AGlesRenderer renderer = null;
	
	/**
	 * Splits text into about length/max + 1 pieces. Each cut aims at an even split plus 3
	 * characters and then backs up to a space, which starts the next piece. For example, length 60
	 * and max 25 give 3 pieces with the first cut searched from 23 downward. If no space is found,
	 * the plain even cut is used. A max of 0 or less means 25.
	 */
	protected Vector splitText(String text, int max){
		Vector v = new Vector();
		
		if(max<=0)
			max=25;
		
		int l=text.length();
		if(l<max){
			v.add(text);
			return v;
		}
		int n=l/max+1;
		int a=0;
		int max2=0;
		for(int i=0; i<n; i++){
			int b=text.length();
			if(i<n-1){
				b=l*(i+1)/n;
				if(b<l-3){
					b+=3;
				}
				while(b>0&&text.charAt(b)!=' ')
					b--;
				if(b<=0)
					b=l*(i+1)/n;
			}
			String s = text.substring(a, b);
			v.add(s);
			a=b;
			max2=Math.max(max2,s.length());
		}
		
		return v;
	}
	
	/**
	 * Returns null for a missing gl, a directory, a missing file or an undecodable image, and 0
	 * for an empty or oversized image.
	 */
	public Object getGlTextureFromFile(String filename) {
		pixelBuffer[0] = 0;
		
		if (gl == null)
			return null;
		
		File file = new File(filename);
		if (file.isDirectory())
			return null;
		
		if (!file.exists())
			return null;
		
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filename, null);
		}
		catch(Throwable e){
			return null;
		}
		
		if (bitmap == null) {
			pixelBuffer[0] = 0;
			return null;
		}
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width < 1 || height < 1)
			return 0;
		
		int width_pot = width;
		int height_pot = height;
		
		// Rounds a size that is not a power of two up to the next one, for example 300 to 512. The
		// expression (n - 1 & n) is zero exactly for powers of two, so 256 stays 256.
		if ((width_pot - 1 & width_pot) != 0) {
			width_pot = 1;
			while (width_pot < width) {
				width_pot <<= 1;				
			}
		}
		if ((height_pot - 1 & height_pot) != 0) {
			height_pot = 1;
			while (height_pot < height) {
				height_pot <<= 1;
			}
		}
		
		// The cap matches the pixel capacity of the buffer after its header, for example 512x512
		// fails while 512x512/2 fits.
		if ((width_pot * height_pot) > (1024*256)) {
			
			Log.v("glesmap", "getGlTextureFromFile: size too big for PowerOfTwo textures:"+width+":"+height);
			
			pixelBuffer[0] = 0;
			return 0;
		}
		
		// flip vertically, leaving room for the size header
		bitmap.getPixels(pixelBuffer, 8 + (height - 1)*width_pot, -width_pot, 0, 0, width, height);
		
		pixelBuffer[0] = width;
		pixelBuffer[1] = height;
		pixelBuffer[2] = width_pot;
		pixelBuffer[3] = height_pot;
		
		return pixelBuffer;
	}
	
	/**
	 * Unlike the file variant, each padded side is limited to 256, and the bitmap is recycled once
	 * its pixels are copied.
	 */
	public Object getGlTextureFromMemory(byte[] data) {
		if (gl == null)
			return null;
		
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, null);
		if (bitmap == null)
			return null;
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width < 1 || height < 1)
			return null;
		
		int width_pot = width;
		int height_pot = height;
		
		if ((width_pot - 1 & width_pot) != 0) {
			width_pot = 1;
			while (width_pot < width) {
				width_pot <<= 1;				
			}
		}
		if ((height_pot - 1 & height_pot) != 0) {
			height_pot = 1;
			while (height_pot < height) {
				height_pot <<= 1;
			}
		}
		
		if ((width_pot > 256) || (height_pot > 256))
			return null;
		
		// flip vertically, leaving room for the size header
		bitmap.getPixels(pixelBuffer, 8 + (height - 1)*width_pot, -width_pot, 0, 0, width, height);
		bitmap.recycle();
		
		pixelBuffer[0] = width;
		pixelBuffer[1] = height;
		pixelBuffer[2] = width_pot;
		pixelBuffer[3] = height_pot;
		
		return pixelBuffer;
	}
	
	/**
	 * Draws up to 128/(int)th lines of white bold text on a transparent 512x128 canvas. The last
	 * kept line sits at the bottom, and each earlier line is drawn th - 3 pixels higher. For
	 * example, th 40 keeps 3 lines. The header reports the widest measured line and the used
	 * height n*(th - 3), while the padded size is always 512x128.
	 */
	public Object getGlTextureFromTextLine(String text, int maxLineChar, float tileSizeInPixel) {
		if (gl == null)
			return null;
		
		Bitmap ansBmp;
		Canvas paintCanvas;
		Paint paint;
		//build bitmap

		ansBmp = Bitmap.createBitmap(512, 128, Bitmap.Config.ARGB_8888);
		paintCanvas = new Canvas();

		paintCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
		
		paintCanvas.setBitmap(ansBmp);
		
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x00000000);
		paintCanvas.drawPaint(paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffffff);
		paint.setAntiAlias(true);
		paint.setTextSize(tileSizeInPixel);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = paint.getFontMetrics();
		
		float th=fm.bottom-fm.top;

		Vector linesV=splitText(text,maxLineChar);
		int maxLineFor=128/(int)th;

		int n=linesV.size();
		if(n>maxLineFor){
			n=maxLineFor;
		}
		
		float totalHeight=128;
		
		float max_total_width=0;
		float[] measuredWidth=new float[1];
		for(int i=n-1; i>=0; i--){
			String txt=(String)linesV.elementAt(i);
			
			// Called only for its measured width, capped at 512; the full string is still drawn.
			paint.breakText(txt, true, 512, measuredWidth);
			
			paintCanvas.drawText(txt, 0, totalHeight-(fm.bottom-0.5f), paint);
			max_total_width=max_total_width<measuredWidth[0]?measuredWidth[0]:max_total_width;
			totalHeight-=th-3;
		}
		
		ansBmp.getPixels(pixelBuffer, 8, 512, 0, 0, 512, 128);		
		pixelBuffer[0] = (int)max_total_width;
		pixelBuffer[1] = (int)(n*(th-3));
		pixelBuffer[2] = 512;
		pixelBuffer[3] = 128;
		
		return pixelBuffer;
	}
	
	/**
	 * Both notifications are dropped while renderer is null.
	 */
	public void notifyMessage(String s) {
		if (renderer != null)
			renderer.notifyMessage(s);
	}
	
	public void notifyPOIClick(String id, String caption, int visibleScale) {
		if (renderer != null)
			renderer.notifyPOIClick(id, caption, visibleScale);
	}
	
}
