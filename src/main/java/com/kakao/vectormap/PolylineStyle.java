package com.kakao.vectormap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PolylineStyle {
	static final int DEFAULT_WIDTH = 28;
	static final int DEFAULT_COLOR = 0;
	
	public final int width; 
	public final int color;
	public final List<PolylineStroke> strokeList;
	public final List<PolylinePattern> patternList;	
	/** True when the line is drawn in its colour: a style without a pattern image. */
	public final boolean useNormalColor;
			
	/**
	 * Copies both iterables into new lists, so later changes to the source sets do not alter this
	 * style. Neither iterable may be null.
	 */
	PolylineStyle(int width, int color, Iterable<PolylineStroke> strokes, Iterable<PolylinePattern> patterns) {		
		this.width = width;
		this.color = color;				
		strokeList = new ArrayList<PolylineStroke>();
		patternList = new ArrayList<PolylinePattern>();
		
		Iterator<PolylineStroke> iterator1 = strokes.iterator();		
		while( iterator1.hasNext() ) strokeList.add(iterator1.next());
		
		Iterator<PolylinePattern> iterator2 = patterns.iterator();
		while( iterator2.hasNext() ) patternList.add(iterator2.next());		
		this.useNormalColor = patternList.isEmpty();
	}

	public int getColor() {
		return color;
	}

	public int getWidth() {
		return width;
	}

	/** The line's image is its first pattern's resource; 0 when the style has no pattern. */
	public int getImageResourceId() {
		return patternList.isEmpty() ? 0 : patternList.get(0).resourceId;
	}

	/** Styles take their image from a resource only, never from an asset path. */
	public String getImageAssetPath() {
		return "";
	}

	/** Styles take their image from a resource only, never from a bitmap. */
	public android.graphics.Bitmap getImageBitmap() {
		return null;
	}
	

}
