package com.kakao.vectormap;

/**
 * Kind of tap the engine reports with a click callback: 0 single, 1 double, 2 long.
 */
enum ClickType {
	SINGLE(0),
	DOUBLE(1),
	LONG(2);

	private final int value;

	private ClickType(int value) {
		this.value = value;
	}

	/**
	 * A value that matches no constant throws, so an unknown tap is never taken for another kind.
	 */
	static ClickType getEnum(int value) {
		for (ClickType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown click type: " + value);
	}

	public int getValue() {
		return this.value;
	}
}
