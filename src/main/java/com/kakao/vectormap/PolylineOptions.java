/*
 * Gathers points and drawing settings for one line and turns them into a PolylineSegment through
 * getSegment, which builds a normal style and a highlight style. Highlight values left unset fall
 * back to the normal ones, so by default both styles look the same. Strokes and patterns are kept
 * in LinkedHashSets, which keep insertion order and hold the same object only once; points go into
 * a list that keeps duplicates. The add and set methods return this for chaining, and clear puts
 * every field back to its default.
 */
package com.kakao.vectormap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class PolylineOptions {
	private int lineWidth = 28;
	private int highlightWidth = -1;
	/**
	 * Needed because a highlightColor of 0 is itself a colour, so only this flag shows whether
	 * setHighlightColor was called.
	 */
	private boolean useHighlightColor = false; 
	
	private int lineColor = 0;
	private int highlightColor = 0;
	private final List<MapPoint> pointList = new ArrayList<MapPoint>();
	
	private final LinkedHashSet<PolylineStroke> strokeSet = new LinkedHashSet<PolylineStroke>();
	private final LinkedHashSet<PolylineStroke> highlightStroke = new LinkedHashSet<PolylineStroke>();
	
	private final LinkedHashSet<PolylinePattern> patternSet = new LinkedHashSet<PolylinePattern>();
	private final LinkedHashSet<PolylinePattern> highlightPattern = new LinkedHashSet<PolylinePattern>();
	
	public PolylineOptions addHighlightPattern(PolylinePattern... patterns) {
		if(patterns != null) {
			Collections.addAll(this.highlightPattern, patterns);			
		}
		
		return this;
	}
	
	public PolylineOptions addHighlightStroke(PolylineStroke... strokes) {
		if(strokes != null) {
			Collections.addAll(this.highlightStroke, strokes);						
		}
		
		return this;
	}
	
	public PolylineOptions addMapPoint(Iterable<MapPoint> points) {
		if(points != null) {
			Iterator<MapPoint> iterator = points.iterator();
			while(iterator.hasNext()) this.pointList.add(iterator.next());
		}
		return this;
	}
	/**
	 * A null array is ignored, but null elements inside an array are added to the list.
	 */
	public PolylineOptions addMapPoint(MapPoint... points) {
		if(points != null) {
			Collections.addAll(this.pointList, points);
		}
		
		return this;
	}
	
	public PolylineOptions addPattern(PolylinePattern... patterns) {
		if(patterns != null) {
			Collections.addAll(this.patternSet, patterns);
		}
		
		return this;
	}
	
	public PolylineOptions addStroke(PolylineStroke... strokes) {
		if(strokes != null) {
			Collections.addAll(this.strokeSet, strokes);
		}
		
		return this;
	}
	
	public void clear() {
		lineWidth = PolylineStyle.DEFAULT_WIDTH;
		// a negative highlight width falls back to the line width
		highlightWidth = -1; 
		
		lineColor = PolylineStyle.DEFAULT_COLOR;  
		highlightColor = PolylineStyle.DEFAULT_COLOR;
		useHighlightColor = false;
		
		pointList.clear();
		strokeSet.clear();
		highlightStroke.clear();
		
		patternSet.clear();
		highlightPattern.clear();		
	}
	
	public int getColor() {
		return lineColor;
	}
	
	/**
	 * Returns the live list, so callers can change the points that the next getSegment uses.
	 */
	public List<MapPoint> getMapPoints() {
		return pointList;
	}
	
	/**
	 * Returns a fresh array in insertion order; changing it leaves the set untouched.
	 */
	public PolylinePattern[] getPatterns() {
		return patternSet.toArray(new PolylinePattern[patternSet.size()]);
	}
	
	PolylineSegment getSegment() {		
		// Example: with width 28, highlight width -1, and no highlight colour or strokes, the
		// highlight style gets width 28, the line colour and the normal strokes and patterns.
		// After setHighlightWidth(40) and setHighlightColor(c) it gets 40 and c. Each style copies
		// the sets into its own lists, so later edits here do not alter this segment.
		PolylineSegment segment = PolylineSegment.newSegment(
				new PolylineStyle(lineWidth,
						lineColor,
						strokeSet,
						patternSet),
				new PolylineStyle(
						highlightWidth < 0 ? lineWidth : highlightWidth,
								useHighlightColor ? highlightColor : lineColor,
										highlightStroke.isEmpty() ? strokeSet : highlightStroke,
												highlightPattern.isEmpty() ? patternSet : highlightPattern));
		// The segment copies the points into its own list.
		segment.setMapPoint(pointList);
				
		return segment;	
	}
	
	public PolylineStroke[] getStrokes() {
		return strokeSet.toArray(new PolylineStroke[strokeSet.size()]);
	}
	
	public int getWidth() {
		return lineWidth;
	}
	
	public PolylineOptions setColor(int color) {
		lineColor = color;
		return this;
	}

	public PolylineOptions setHighlightColor(int color) {
		highlightColor = color;
		useHighlightColor = true;
		return this;
	}
	
	public PolylineOptions setHighlightWidth(int width) {
		highlightWidth = width;
		return this;
	}

	public PolylineOptions setWidth(int width) {
		lineWidth = width;
		return this;
	}	
}
