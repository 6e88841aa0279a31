/*
 * One run of points drawn with a normal style, a highlight style and a line type, all fixed when
 * the segment is made; only the point list can change later. The factories choose the styles and
 * type: a single style is used for both states, the no-argument form leaves both styles null, and
 * the type defaults to Line.
 */
package com.kakao.vectormap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineSegment {
	final List<MapPoint> mapPoints;
	final PolylineStyle highlightStyle;
	final PolylineStyle normalStyle;	
	final PolylineType lineType;

	PolylineSegment(PolylineStyle normalStyle, PolylineStyle highlightStyle, PolylineType lineType) {		
		this.normalStyle = normalStyle;
		this.highlightStyle = highlightStyle;
		this.lineType = lineType;
		this.mapPoints = new ArrayList<MapPoint>();
	}
	
	public static PolylineSegment newSegment() {
		return new PolylineSegment(null, null, PolylineType.Line);
	}
	
	public static PolylineSegment newSegment(PolylineStyle style) {
		return new PolylineSegment(style, style, PolylineType.Line);
	}
	
	public static PolylineSegment newSegment(PolylineStyle normalStyle, PolylineStyle highlightStyle) {
		return new PolylineSegment(normalStyle, highlightStyle, PolylineType.Line);
	}
		
	public static PolylineSegment newSegment(PolylineStyle normalStyle, PolylineStyle highlightStyle, PolylineType lineType) {
		return new PolylineSegment(normalStyle, highlightStyle, lineType);
	}		
	
	public static PolylineSegment newSegment(PolylineStyle style, PolylineType lineType) {
		return new PolylineSegment(style, style, lineType);
	}
		
	/**
	 * Appends to the current points; a null list is ignored.
	 */
	public void addMapPoint(List<MapPoint> point) {
		if(point != null) {
			mapPoints.addAll(point);
		}
	}
	
	public void addMapPoint(MapPoint... points) {
		if(points != null) {
			Collections.addAll(mapPoints, points);
		}
	}
	
	public PolylineStyle getHighlightStyle() {
		return highlightStyle;
	}
	
	public PolylineType getLineType() {
		return lineType;
	}
	
	/**
	 * Returns the live list the segment owns.
	 */
	public List<MapPoint> getMapPoints() {
		return mapPoints;
	}
	
	public PolylineStyle getNormalStyle() {
		return normalStyle;
	}
	
	/**
	 * True for LeftCurve and RightCurve.
	 */
	public boolean isCurved() {
		return lineType != PolylineType.Line;
	}
	
	/**
	 * Replaces all points; a null argument keeps the current points instead of clearing them.
	 */
	public void setMapPoint(List<MapPoint> points) {
		if(points != null) {
			mapPoints.clear();
			mapPoints.addAll(points);
		}
	}
	
	public void setMapPoint(MapPoint... points) {
		if(points != null) {
			mapPoints.clear();
			Collections.addAll(mapPoints, points);
		}
	}
}
