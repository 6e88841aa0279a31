/*
 * Names a POI type and forwards marker operations on it to the native POI controller. Instances
 * come in two forms. Predefined constants carry an engine code but no view name or controller.
 * View types are made with a view name, a type name and a controller. Each operation passes the
 * view name and type name to the controller and catches any RuntimeException, logging it under the
 * K3fAApi tag instead of throwing, so callers get no signal of failure.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.INativePoiController;
import com.kakao.vectormap.internal.StackTrace;

public final class PoiType {
	/**
	 * Null for the predefined constants, so each forwarding call on them throws
	 * NullPointerException inside its try and is caught there.
	 */
	private final INativePoiController delegate;
	private final String typeName;
	private final String viewName;

	/**
	 * The engine's predefined POI kinds, by their codes (in the engine's list order; NumType is
	 * the number of kinds). They belong to no view, so their marker calls are logged and ignored.
	 */
	public static final PoiType Unknown = new PoiType("Unknown", 0);
	public static final PoiType CurrentPositionMarker = new PoiType("CurrentPositionMarker", 1);
	public static final PoiType HighlightMarker = new PoiType("HighlightMarker", 2);
	public static final PoiType SearchMarker = new PoiType("SearchMarker", 3);
	public static final PoiType CCTV = new PoiType("CCTV", 4);
	public static final PoiType BusStopMarker = new PoiType("BusStopMarker", 5);
	public static final PoiType Accident = new PoiType("Accident", 6);
	public static final PoiType RoutePoint = new PoiType("RoutePoint", 7);
	public static final PoiType FavoritePlace = new PoiType("FavoritePlace", 8);
	public static final PoiType Address = new PoiType("Address", 9);
	public static final PoiType BusStop = new PoiType("BusStop", 10);
	public static final PoiType SubwaySymbol = new PoiType("SubwaySymbol", 11);
	public static final PoiType SubwayEntrance = new PoiType("SubwayEntrance", 12);
	public static final PoiType Platform = new PoiType("Platform", 13);
	public static final PoiType Land = new PoiType("Land", 14);
	public static final PoiType Bicycle = new PoiType("Bicycle", 15);
	public static final PoiType Landmark = new PoiType("Landmark", 16);
	public static final PoiType Place = new PoiType("Place", 17);
	public static final PoiType Climb = new PoiType("Climb", 18);
	public static final PoiType Sub = new PoiType("Sub", 19);
	public static final PoiType Dong = new PoiType("Dong", 20);
	public static final PoiType RoadNumber = new PoiType("RoadNumber", 21);
	public static final PoiType District = new PoiType("District", 22);
	public static final PoiType AddrMap = new PoiType("AddrMap", 23);
	public static final PoiType Background = new PoiType("Background", 24);
	public static final PoiType NumType = new PoiType("NumType", 25);

	/** The engine code of a predefined kind; -1 for a type of a view. */
	private int value = -1;

	private PoiType(String typeName, int value) {
		this.viewName = null;
		this.typeName = typeName;
		this.delegate = null;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Used for the types of a view; value keeps its initializer of -1 because only the private
	 * constructor assigns it.
	 */
	PoiType(String viewName, String typeName,
			INativePoiController delegate) {
		this.viewName = viewName;
		this.typeName = typeName;
		this.delegate = delegate;
	}

	public String getName() {
		return typeName;
	}

	/**
	 * Asks the controller to remove the type identified by this view name and type name.
	 */
	public void removeMarkers() {
		try {
			delegate.removePoiType(viewName, typeName);
			return;
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}

	/**
	 * Passes the animator to the controller under this view and type name; failures are only
	 * logged.
	 */
	public void setPoiAnimator(PoiAnimator animator) {
		try {
			delegate.setPoiAnimator(viewName, typeName, animator);
			return;
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}

	/**
	 * Uses the controller's text-visibility call, which is separate from the type-visibility call
	 * behind setVisible.
	 */
	public void setTextVisible(boolean visible) {
		try {
			delegate.setPoiTextVisible(viewName, typeName, visible);
			return;
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}

	public void setVisible(boolean visible) {
		try {
			delegate.setPoiTypeVisible(viewName, typeName, visible);
			return;
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}
}
