package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IRenderViewDelegate;
import com.kakao.vectormap.internal.IStoreViewDelegate;
import com.kakao.vectormap.internal.StackTrace;

import java.util.List;

/**
 * Store view over one delegate that serves both the render view calls and the store view calls.
 */
public final class StoreView extends RenderView {
	/**
	 * Constants
	 */
	final private static String TAG = "K3fAApi";

	/**
	 * Interfaces
	 */
	public static interface OnStoreViewCameraMoveEndedListener {
		public void onStoreViewCameraMoveEnded(StoreView storeView, GestureType type);
	}

	public static interface OnStoreViewCameraMoveStartedListener {
		public void onStoreViewCameraMoveStarted(StoreView storeView, GestureType type);
	}

	public static interface OnStoreViewRequestListener {
		public void onStoreViewNoResultReceived();

		public void onStoreViewRequestFailed();

		public void onStoreViewResultReceived(String type, String name, String panoId, String panoImageUrl, List<String> floors, MapPoint position);
	}

	/**
	 * Variables
	 */
	IStoreViewDelegate storeViewDelegate;

	/**
	 * Constructor
	 * @param storeViewDelegate StoreViewDelegate
	 */
	StoreView(IStoreViewDelegate storeViewDelegate) {
		// The same object goes to the base class, so it must also implement IRenderViewDelegate or
		// construction throws ClassCastException.
		super((IRenderViewDelegate) storeViewDelegate);
		this.storeViewDelegate = storeViewDelegate;
	}

	/**
	 * A store view of the viewport map (MapsMediator): its calls go to the viewport engine's store
	 * view delegate, which also serves as its viewport.
	 */
	StoreView(StoreViewDelegate storeViewDelegate) {
		this(new StoreViewBridge(storeViewDelegate));
		((StoreViewBridge) this.storeViewDelegate).attach(this);
		this.viewportDelegate = storeViewDelegate;
	}

	/**
	 * get panangle value
	 * 
	 * @return current panangle value
	 */
	public double getPanAngle() {
		// Stays 0.0 if the delegate throws, which cannot be told apart from a real zero angle.
		double value = 0.0;

		try {
			value = storeViewDelegate.getPanAngle();
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}

		return value;
	}

	/**
	 * get tiltangle value
	 * 
	 * @return current tiltangle value
	 */
	public double getTiltAngle() {
		// Same fallback as the pan angle: 0.0 on failure.
		double value = 0.0;

		try {
			value = storeViewDelegate.getTiltAngle();
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}

		return value;
	}

	/**
	 * move to the given store view.
	 * @param storeViewId storeViewId
	 */
	public void moveToStoreView(int storeViewId) {
		try {
			storeViewDelegate.moveToStoreView(storeViewId);
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}
	}

	/**
	 * request store view
	 * @param request request
	 */
	public void requestStoreView(String request) {
		try {
			// Errors are only logged, and nothing is returned to the caller.
			storeViewDelegate.requestStoreView(request);
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}
	}

	/**
	 * turn on/off user gesture control option
	 * @param gestureType gestureType
	 * @param enable enable
	 */
	public void setGestureEnable(GestureType gestureType, boolean enable) {
		try {
			storeViewDelegate.setGestureEnable(gestureType, enable);
		} catch (RuntimeException e) {
			Log.e(TAG, StackTrace.getError(e));
		}
	}

	/**
	 * set camera-move-ended callback
	 * @param listener listener
	 */
	public void setOnStoreViewCameraMoveEnded(OnStoreViewCameraMoveEndedListener listener) {
		// The callback setters are not wrapped, so delegate exceptions reach the caller.
		storeViewDelegate.setOnStoreViewCameraMoveEnded(listener);
	}

	/**
	 * set camera-move-started callback
	 * @param listener listener
	 */
	public void setOnStoreViewCameraMoveStarted(OnStoreViewCameraMoveStartedListener listener) {
		storeViewDelegate.setOnStoreViewCameraMoveStarted(listener);
	}

	/**
	 * set store view request listener
	 * @param listener listener
	 */
	public void setOnStoreViewRequestListener(OnStoreViewRequestListener listener) {
		storeViewDelegate.setOnStoreViewRequestListener(listener);
	}
}
