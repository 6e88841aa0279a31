/*
 * Mutable builder for PolylineStyle, starting from the default width and colour with empty stroke
 * and pattern sets. build copies the current sets into the new style's own lists, so the builder
 * can be changed or cleared afterwards without touching styles already built.
 */
package com.kakao.vectormap;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PolylineStyleBuilder {
	public int width;
	public int color;
	/**
	 * Public and replaceable; if set to null, addStroke and build throw NullPointerException.
	 */
	public Set<PolylineStroke> strokes;
	public Set<PolylinePattern> patterns;
		
	public PolylineStyleBuilder() {		
		width = PolylineStyle.DEFAULT_WIDTH;
		color = PolylineStyle.DEFAULT_COLOR;
		strokes = new LinkedHashSet<PolylineStroke>();
		patterns = new LinkedHashSet<PolylinePattern>();
	}	
	
	/**
	 * Adding the same object twice keeps one entry, and insertion order is kept.
	 */
	public PolylineStyleBuilder addPattern(PolylinePattern... patterns) {
		if(patterns != null) {
			Collections.addAll(this.patterns, patterns);
		}
		
		return this;
	}
	
	public PolylineStyleBuilder addStroke(PolylineStroke... strokes) {
		if(strokes != null) {
			Collections.addAll(this.strokes, strokes);
		}
		
		return this; 
	}
	
	public PolylineStyle build() {
		return new PolylineStyle(width, color, this.strokes, this.patterns);
	}
	
	public PolylineStyleBuilder clear() {
		this.width = PolylineStyle.DEFAULT_WIDTH;
		this.color = PolylineStyle.DEFAULT_COLOR;;
		
		this.strokes.clear();
		this.patterns.clear();
		
		return this; 
	}
	
	public PolylineStyleBuilder setColor(int color) {
		this.color = color;
		return this; 
	}
	
	public PolylineStyleBuilder setWidth(int width) {
		this.width = width;
		return this; 
	}
}
