package com.briravio.portal.filter;

import com.briravio.portal.node.type.Metrics;

/**
 * Engine portal.
 * This class store an rectangular filter to perform criteria selection
 * It is used in cartesian context
 */
public class RectRegion implements Region {
	
	
	
	/**
	 *<p>
	 * Identify region
	 *</p>
	 * @param l top left x
	 * @param t top left y
	 * @param r bottom right x
	 * @param b bottom right y
	 */
	public RectRegion(float l, float t, float r, float b) {	
		// t becomes minY and b becomes maxY, so y grows downward and t should not exceed b.
		this.minX = l;
		this.minY = t;
		this.maxX = r;
		this.maxY = b;
		
		kind=0;
	}

	
	/**
	 * Checks if the rectangular area of the specified meta descriptor
	 * intersects with the rectangular selection area.
	 * @see Metrics
	 * @param metrics geometry data, null always intersects
	 * @return true if both intersect
	 */
	@Override
	public boolean intersects(Metrics metrics)	{
		// A null metrics counts as intersecting.
		boolean ok=true;
		if(metrics!=null){
			float l=metrics.getLeft();
			float r=metrics.getRight();
			float t=metrics.getTop();
			float bt=metrics.getBottom();
			
			// Closed overlap test per axis: an edge of one range lies in the other. For example
			// region x 0..10 and box x 8..20 pass because 8 <= 10 <= 20. Touching edges count.
			ok=(((t<=maxY)&&(maxY<=bt))||((t<=minY)&&(minY<=bt))||((minY<=bt)&&(bt<=maxY))
				||((minY<=t)&&(t<=maxY)))&&(((l<=minX)&&(minX<=r))||((l<=maxX)&&(maxX<=r))||((minX<=l)&&(l<=maxX))||((minX<=r)&&(r<=maxX)));
			
		}		
		return ok;
	}

	protected float minX;
	protected float minY;
	
	protected float maxX;
	protected float maxY;
	
	private int kind;

	@Override
	public int getKind() {
		
		return this.kind;
	}

	/**
	 * Checks if the rectangular area of the specified meta descriptor
	 * is contained by the rectangular selection area.
	 * @see Metrics
	 * @param metrics geometry data, null is always contained
	 * @return true if the area is contained
	 */
	@Override
	public boolean contains(Metrics metrics)	{
		
		boolean ok=false;
		//check if metrics contained in provided filter
		if(metrics!=null){
			if(minX<=metrics.getLeft() && maxX>=metrics.getRight() && minY<=metrics.getTop() && maxY>=metrics.getBottom())
				ok=true;
		}
		
		else{
			// A null metrics counts as contained, unlike SpatialFilter.contains, which returns
			// false.
			ok=true;
		}
		
		return ok;
	}
	
	/**
	 * Checks if the rectangular selection area is contained by the
	 * rectangular area of the specified meta data.
	 * @see Metrics
	 * @param metrics geometry data
	 * @return true if the selection area is contained
	 */
	@Override
	public boolean isContainedBy(Metrics metrics)	{
		
		boolean ok=false;
		//check if provided filter contained in metrics
		if(metrics!=null){
			// A null metrics gives false.
			if(minX>=metrics.getLeft() && maxX<=metrics.getRight() && minY>=metrics.getTop() && maxY<=metrics.getBottom())
				ok=true;
		}
		
		return ok;
	}


	

}
