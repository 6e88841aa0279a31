package com.kakao.vectormap;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
	/**
	 * The default body is white at alpha 150 of 255, roughly 59% opaque.
	 */
	private int bodyColor = Color.argb(150, 255, 255, 255);
	private List<List<MapPoint>> holes = new ArrayList<List<MapPoint>>();
	private List<MapPoint> outline = new ArrayList<MapPoint>();
	private int strokeColor = Color.BLACK;
	private int strokeWidth = 1;
	private MapPoint translation;
	private boolean visible = true;
	
	/**
	 * Repeats the field initializers, so both give the same defaults.
	 */
	public PolygonOptions() {
		strokeWidth = 1;
		strokeColor = Color.BLACK;
		bodyColor = Color.argb(150, 255, 255, 255);
		visible = true;
		outline = new ArrayList<MapPoint>();
		holes = new ArrayList<List<MapPoint>>();
	}
	
	/**
	 * Copies the outline and each hole into new lists, so edits to either object's point lists
	 * stay separate. The MapPoint objects and the translation are shared by reference.
	 */
	public PolygonOptions(PolygonOptions options) {
		strokeWidth = options.strokeWidth;
		strokeColor = options.strokeColor;
		bodyColor = options.bodyColor;
		visible = options.visible;
		outline = new ArrayList<MapPoint>(options.outline);
		translation = options.translation;
		for(List<MapPoint> hole: options.holes) {
			holes.add(new ArrayList<MapPoint>(hole));
		}
	}
	
	/**
	 * Body color 반환.
	 *
	 * @return int color
	 */
	public int getBodyColor() {
		return bodyColor;
	}
	
	/**
	 * Polygon 내부 구멍 반환.
	 *
	 * @return List<List<MapPoint>>
	 */
	public List<List<MapPoint>> getHoles() {
		// Returns the live list, so changes to it alter these options directly.
		return holes;
	}
	
	/**
	 * Polygon 외곽선 좌표 List 반환.
	 *
	 * @return List<MapPoint>
	 */
	public List<MapPoint> getOutline() {
		return outline;
	}
	
	/**
	 * Stroke color 반환
	 *
	 * @return int color
	 */
	public int getStrokeColor() {
		return strokeColor;
	}
	
	/**
	 * Stroke width 반환
	 *
	 * @return int width
	 */	
	public int getStrokeWidth() {
		return strokeWidth;
	}
	
	MapPoint getTranslation() {
		return translation;
	}	
	
	/**
	 * Polygon visibility 반환.
	 *
	 * @return boolean
	 */
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * Polygon bodyColor 지정.
	 *
	 * @param bodyColor int color
	 */
	public void setBodyColor(int bodyColor) {
		this.bodyColor = bodyColor;
	}
	
	/**
	 * Polygon 내부 구멍 지정.
	 *
	 * @param holes List<List<MapPoint>>
	 */
	public void setHoles(List<List<MapPoint>> holes) {		
		// Replaces the contents in place. The inner hole lists are kept by reference, not copied.
		this.holes.clear();
		this.holes.addAll(holes);
	}
	
	/**
	 * Polygon 외곽선 좌표 List 지정.
	 *
	 * @param outline List<MapPoint>
	 */
	public void setOutline(List<MapPoint> outline) {
		this.outline.clear();		
		// Copies the elements, so later changes to the argument list do not affect the outline.
		this.outline.addAll(outline);
	}
	
	/**
	 * Polygon strokeColor 지정.
	 *
	 * @param strokeColor int color
	 */	
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}
	
	/**
	 * Polygon strokeWidth 지정.
	 *
	 * @param strokeWidth int width
	 */	
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	
	/**
	 * Polygon translation 지정.
	 *
	 * @param translation MapPoint
	 */	
	public void setTranslation(MapPoint translation) {
		this.translation = translation;
	}
	
	/**
	 * Polygon visibility 지정.
	 *
	 * @param visible boolean
	 */
	public void setVisibility(boolean visible) {
		this.visible = visible;
	}
}
