/*
 * Drives one store view render view: it forwards camera queries, store view requests and gesture
 * settings to native controllers keyed by the engine handle and this view's name, and relays
 * native store view events to listeners the app registers. Calls from the app first check that the
 * engine is alive and throw a RuntimeException if it is not. Native events arrive through the
 * IStoreViewEventDelegate methods, which read the current listener field and post the callback to
 * eventHandler. The engine is checked again there before the listener runs. Camera move listeners
 * go through setters that also switch native reporting on or off.
 */
package com.kakao.vectormap.internal;

import android.graphics.Rect;
import android.util.Log;

import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.StoreView;

import java.util.List;

class StoreViewDelegate extends RenderViewDelegate implements IStoreViewDelegate, IStoreViewEventDelegate {

  /**
   * Listener fields are read once per native event, so replacing a listener after an event is
   * posted does not redirect that event; the old listener still receives it.
   */
  private StoreView.OnStoreViewCameraMoveEndedListener
      storeViewCameraMoveEndedListener;
  private StoreView.OnStoreViewCameraMoveStartedListener
      storeViewCameraMoveStartedListener;

  /**
   * One listener serves all three request outcomes: result, no result and failure. Unlike the
   * camera listeners, setting it informs no native code.
   */
  private StoreView.OnStoreViewRequestListener storeViewRequestListener;
  private String tag;
  private String targetMapviewId;

  StoreViewDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, int zorder,
                    boolean visible) {
    super(mapDelegate, viewName, viewport, visible);
    // The z-order argument is stored in the inherited mapType, which setGestureEnable later passes
    // on.
    mapType = zorder;
    targetMapviewId = "";
  }

  @Override
  public double getPanAngle() {
    // Every app-facing call that touches native code guards the engine this way, throwing instead
    // of passing a dead handle on.
    if (!mapDelegate.getEngine().isAlive()) {
      throw new RuntimeException(
          StackTrace.getLog("Initialization Failed, Reload Map Required."));
    }

    double ret = 0;
    // The angle is read from native camera state for this view, looked up by viewName.
    ret = MapCameraController.getStoreViewPanAngle(mapDelegate.getEngine().getHandle(), viewName);
    return ret;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public double getTiltAngle() {
    if (!mapDelegate.getEngine().isAlive()) {
      throw new RuntimeException(
          StackTrace.getLog("Initialization Failed, Reload Map Required."));
    }

    double ret = 0;
    ret = MapCameraController.getStoreViewTiltAngle(mapDelegate.getEngine().getHandle(), viewName);
    return ret;
  }

  @Override
  public void moveToStoreView(int branchViewName) {
    if (!mapDelegate.getEngine().isAlive()) {
      throw new RuntimeException(
          StackTrace.getLog("Initialization Failed, Reload Map Required."));
    }

    // Asks native code to move this view to the given branch view.
    MapEngineController.moveToStoreView(mapDelegate.getEngine().getHandle(), viewName, branchViewName);
  }

  @Override
  public void onMapDestroy() {
    super.onMapDestroy();
  }

  // ------------------------------------------------------------------------
  // IStoreViewEventDelegate Methods
  // ------------------------------------------------------------------------

  @Override
  public void onStoreViewCameraMoveEnded(final int type) {
    // The listener is captured before posting; if none is set, nothing is queued.
    final StoreView.OnStoreViewCameraMoveEndedListener listener = storeViewCameraMoveEndedListener;
    if ( listener == null ) return;

    // The callback runs on eventHandler, not on the thread that delivered the native event.
    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        IMapInternalDelegate md = mapDelegate;
        // The engine may be destroyed between posting and running, so it is checked again; if it
        // is gone the event is dropped and an error is logged.
        if (md != null && md.getEngine().isAlive()) {
          // The StoreView is found by viewName so the listener receives the app's view object; if
          // no view is registered under that name the event is dropped silently.
          StoreView branch = (StoreView) mapDelegate.getRenderView(viewName);
          if ( branch != null )
            listener.onStoreViewCameraMoveEnded(branch, GestureType.getEnum(type));
        }
        else {
          Log.e("K3fAApi", StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
      }
    });
  }

  @Override
  public void onStoreViewCameraMoveStarted(final int type) {
    final StoreView.OnStoreViewCameraMoveStartedListener listener = storeViewCameraMoveStartedListener;
    if ( listener == null ) return;

    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        IMapInternalDelegate md = mapDelegate;
        if (md != null && md.getEngine().isAlive()) {
          StoreView branch = (StoreView) mapDelegate.getRenderView(viewName);
          if ( branch != null )
            listener.onStoreViewCameraMoveStarted(branch, GestureType.getEnum(type));
        }
        else {
          Log.e("K3fAApi", StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
      }
    });
  }

  @Override
  public void onStoreViewNoResultReceived() {
    // Request outcome events follow the same post-and-recheck pattern as camera events but pass no
    // view.
    final StoreView.OnStoreViewRequestListener listener = storeViewRequestListener;
    if ( listener == null ) return;

    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        IMapInternalDelegate md = mapDelegate;
        if (md != null && md.getEngine().isAlive()) {
          listener.onStoreViewNoResultReceived();
        }
        else {
          Log.e("K3fAApi", StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
      }
    });
  }

  @Override
  public void onStoreViewRequestFailed() {
    final StoreView.OnStoreViewRequestListener listener = storeViewRequestListener;
    if ( listener == null ) return;

    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        IMapInternalDelegate md = mapDelegate;
        if (md != null && md.getEngine().isAlive()) {
          listener.onStoreViewRequestFailed();
        }
        else {
          Log.e("K3fAApi", StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
      }
    });
  }

  @Override
  public void onStoreViewRequestResultReceived(final String storeName, final String storeAddress, final String branchName, final String branchCode, final List<String> tileUrls, final MapPoint wcongnamul) {
    final StoreView.OnStoreViewRequestListener listener = storeViewRequestListener;
    if ( listener == null ) return;

    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        IMapInternalDelegate md = mapDelegate;
        if (md != null && md.getEngine().isAlive()) {
          // The captured values are delivered unchanged; tileUrls is handed on as the same list
          // reference.
          listener.onStoreViewResultReceived(storeName, storeAddress, branchName, branchCode, tileUrls, wcongnamul);
        }
        else {
          Log.e("K3fAApi", StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
      }
    });
  }

  @Override
  public void requestStoreView(String wcongId) {
    if (!mapDelegate.getEngine().isAlive()) {
      throw new RuntimeException(
          StackTrace.getLog("Initialization Failed, Reload Map Required."));
    }

    // wcongId is sent to native code as the pano ID for this view.
    MapEngineController.requestStoreViewWithPanoID(mapDelegate.getEngine().getHandle(), viewName, wcongId);
  }

  @Override
  public void setGestureEnable(GestureType type, boolean enable) {
    if (!mapDelegate.getEngine().isAlive()) {
      throw new RuntimeException(
          StackTrace.getLog("Initialization Failed, Reload Map Required."));
    }

    // Delegates to the inherited overload, passing the stored mapType.
    setGestureEnable(mapType, type, enable);
  }

  @Override
  public void setOnStoreViewCameraMoveEnded(StoreView.OnStoreViewCameraMoveEndedListener listener) {
    if (!mapDelegate.getEngine().isAlive()) {
      throw new RuntimeException(
          StackTrace.getLog("Initialization Failed, Reload Map Required."));
    }
    // Native code is told only whether a listener exists. Passing null therefore turns native
    // reporting off and clears the field, while any event already posted still reaches the
    // previous listener.
    NativeConnector.setStoreViewCameraMoveEndListener(mapDelegate.getEngine().getHandle(), viewName, listener != null);
    storeViewCameraMoveEndedListener = listener;
  }

  @Override
  public void setOnStoreViewCameraMoveStarted(StoreView.OnStoreViewCameraMoveStartedListener listener) {
    if (!mapDelegate.getEngine().isAlive()) {
      throw new RuntimeException(
          StackTrace.getLog("Initialization Failed, Reload Map Required."));
    }
    NativeConnector.setStoreViewCameraMoveStartListener(mapDelegate.getEngine().getHandle(), viewName, listener != null);
    storeViewCameraMoveStartedListener = listener;
  }

  @Override
  public void setOnStoreViewRequestListener(StoreView.OnStoreViewRequestListener listener) {
    // No engine check here, so this listener can be set even when the engine is not alive.
    storeViewRequestListener = listener;
  }

  @Override
  public void setTag(String tag) {
    this.tag = tag;
  }
}
