package com.kakao.vectormap;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.kakao.vectormap.internal.IRenderViewDelegate;
import com.kakao.vectormap.internal.MapDestroyable;
import com.kakao.vectormap.internal.StackTrace;

/**
 * Thin wrapper over its delegate. Most calls catch RuntimeException, log it under TAG and return a
 * fallback, so a failing delegate does not throw to the caller. The tag, name and listener calls
 * are not wrapped and let exceptions through.
 */
public abstract class RenderView extends Viewport implements MapDestroyable {
	/** Constants */
	final private static String TAG = "K3fAApi";

	/** Interfaces */
	public static interface OnViewClickListener {
		public void onViewClicked(String viewName, Point clickPos);
	}

	public static interface OnViewDoubleClickListener {
		public void onViewDoubleClicked(String viewName, Point clickPos);
	}

	public static interface OnViewFocusChangeListener {
		public void onViewFocusChanged(String viewName, boolean focus, MapPoint mapPoint);
	}

	public static interface OnViewLongClickListener {
		public void onViewLongClicked(String viewName, Point clickPos);
	}

	public static interface OnViewResizeListener {
		public void onResized(Rect rect);
	}

	public static interface OnVisibleChangeListener {
		public void onVisibleChanged(RenderView view, boolean on);
	}

	/** Variables */
	IRenderViewDelegate renderViewDelegate;

	/** Methods */
	RenderView(IRenderViewDelegate renderViewDelegate) {
		this.renderViewDelegate = renderViewDelegate;
	}

	public String getTag() {
		return renderViewDelegate.getTag();
	}

	public String getViewName() {
		return renderViewDelegate.getViewName();
	}

	/**
	 * get current viewport
	 * 
	 * @return viewport's rect, or null on failure
	 */
	public Rect getViewport() {
		// A failure returns null, so callers must check the rect before using it.
		try {
			return renderViewDelegate.getViewport();
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
			return null;
		}
	}

	public boolean isReady() {
		// A failure reads as not ready.
		try {
			return renderViewDelegate.isReady();
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
			return false;
		}
	}

	/**
	 * get view visibility
	 * 
	 * @return view visibility.
	 */
	public synchronized boolean isVisible() {
		// A failure reads as hidden, the same as a real false.
		try {
			return renderViewDelegate.isVisible();
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
			return false;
		}
	}

	/** request map render */
	public void refresh() {
		try {
			renderViewDelegate.refresh();
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}
	}

	/**
	 * Change viewport's size
	 * 
	 * @param width
	 *            viewport's width
	 * @param height
	 *            viewport's height
	 */
	public synchronized void resizeViewport(int width, int height) {
		// Synchronized like the other visibility and viewport calls, so these run one at a time
		// per instance.
		try {
			renderViewDelegate.setViewport(width, height);
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}
	}

	/**
	 * Change viewport's rect
	 * 
	 * @param rect
	 *            rect value to change
	 */
	public synchronized void resizeViewport(Rect rect) {
		try {
			renderViewDelegate.setViewport(rect);
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}
	}

	/** set listener that detects view clicks */
	public void setOnViewClickListener(OnViewClickListener listener) {
		// Not wrapped, so an exception from the delegate reaches the caller.
		renderViewDelegate.setOnViewClickListener(listener);
	}

	/** set listener that detects view focus changes */
	public void setOnViewFocusChangeListener(OnViewFocusChangeListener listener) {
		renderViewDelegate.setOnViewFocusChangeListener(listener);
	}

	/** set viewport resize callback */
	public void setOnViewResizeListener(OnViewResizeListener listener) {
		renderViewDelegate.setOnViewResizeListener(listener);
	}

	/** set listener that detects view on/off */
	public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
		renderViewDelegate.setOnVisibleChangeListener(listener);
	}

	/** set user-defined object tag */
	public void setTag(String tag) {
		renderViewDelegate.setTag(tag);
	}

	/** set view visibility */
	public synchronized void setVisible(boolean visible) {
		try {
			renderViewDelegate.setVisible(visible);
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}
	}

	/**
	 * Nothing is released here, and the delegate is left as is.
	 */
	@Override
	public void onMapDestroy() {
	}
}
