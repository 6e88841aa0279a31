/*
 * Text placements around a POI with integer codes; TextLayoutLength's code 5 equals the count of
 * placements before it.
 */
package com.kakao.vectormap;

public enum PoiTextLayout {
	Center(0),
	Top(1),
	Bottom(2),
	Left(3),
	Right(4),
	TextLayoutLength(5);

	private final int value;
	
	PoiTextLayout(int value) {
		this.value = value;		
	}

	public int getValue() { 
		return this.value;
	}	
}
