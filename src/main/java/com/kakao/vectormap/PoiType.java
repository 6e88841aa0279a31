package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.INativePoiController;
import com.kakao.vectormap.internal.StackTrace;

/**
 * Handle to a named POI type inside one view. Every call goes to the native controller with the
 * view and type names.
 */
public final class PoiType {
	private final INativePoiController delegate;
	private final String typeName;
	private final String viewName;

	PoiType(String viewName, String typeName,
			INativePoiController delegate) {
		this.viewName = viewName;
		this.typeName = typeName;
		this.delegate = delegate;
	}

	public String getName() {
		return typeName;
	}

	public void removeMarkers() {
		// Runtime failures from the controller are logged and swallowed here and in every method
		// below, so callers get no signal.
		try {
			delegate.removePoiType(viewName, typeName);
			return;
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}

	public void setPoiAnimator(PoiAnimator animator) {
		try {
			delegate.setPoiAnimator(viewName, typeName, animator);
			return;
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}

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
