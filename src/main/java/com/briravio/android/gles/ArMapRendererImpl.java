package com.briravio.android.gles;

/**
 * Extends the AR map renderer by hiding the map once the native object
 * has been created
 */
public class ArMapRendererImpl extends ArMapRenderer
{
	final ArMapGlView view2;
	public ArMapRendererImpl(ArMapGlView view)
	{
		super(view); view2 = view;
	}
	@Override
	protected int initCppObject()
	{
		  // _cppPointer is stored before the map is hidden, so it is already set when
		  // setMapVisible runs.
		  int cppPointer = _cppPointer = super.initCppObject();
		
		  view2.setMapVisible(false);

		  return cppPointer;
	}
}
