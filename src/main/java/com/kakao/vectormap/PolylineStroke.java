/*
 * An extra band drawn with a line, given by a width and colour fixed at construction.
 */
package com.kakao.vectormap;

public final class PolylineStroke {
	public final int width;
	public final int color;
	
	public PolylineStroke(int width, int color) {		
		this.width = width;
		this.color = color;
	}	
}
