/*
 * Segment line shapes with integer codes; any value but Line counts as curved.
 */
package com.kakao.vectormap;

public enum PolylineType {
	Line(0),
	LeftCurve(1),
	RightCurve(2);
	
	private final int value;
	
	PolylineType(int value) {
		this.value = value;		
	}
	
	public int getValue() { 
		return this.value;
	}
}
