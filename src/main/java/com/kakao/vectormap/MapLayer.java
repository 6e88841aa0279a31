/*
 * Gives each optional map layer a fixed integer code. getEnum checks the constants in order and
 * returns null, not an exception, for an unknown code.
 */
package com.kakao.vectormap;

public enum MapLayer {
	CctvLayer(3),
	AccidentLayer(4),
	TrafficLine(12),
	TopographicalMap(13),
	BicycleLine(14),
	CadastralMap(15),
	RoadViewLine(16);

	private final int value;

	private MapLayer(int value) {
		this.value = value;
	}

	/**
	 * Only 3, 4 and 12 through 16 are defined, so getEnum(5) returns null.
	 */
	public static MapLayer getEnum(int value) {
		if (value == CctvLayer.getValue()) {
			return CctvLayer;
		} else if (value == AccidentLayer.getValue()) {
			return AccidentLayer;
		} else if (value == TrafficLine.getValue()) {
			return TrafficLine;
		} else if (value == TopographicalMap.getValue()) {
			return TopographicalMap;
		} else if (value == BicycleLine.getValue()) {
			return BicycleLine;
		} else if (value == CadastralMap.getValue()) {
			return CadastralMap;
		} else if (value == RoadViewLine.getValue()) {
			return RoadViewLine;
		}
		return null;
	}

	public int getValue() {
		return value;
	}
}
