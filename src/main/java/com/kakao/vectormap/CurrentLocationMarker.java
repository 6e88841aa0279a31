/*
 * Forwards current-location marker commands for one view, named by viewName, to a delegate. Each
 * public method wraps its delegate call in a try that logs any RuntimeException and returns
 * normally, so failures never reach the caller. The only state kept here is the last rotation,
 * which the overloads without a rotation argument send again.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.ICurrentLocationDelegate;
import android.util.Log;

import com.kakao.vectormap.internal.StackTrace;

public final class CurrentLocationMarker {
   /**
    * Last rotation given to animateTo or moveTo; starts at 0.
    */
   private double rotation;
   private String viewName;
   private ICurrentLocationDelegate delegate;

   /**
    * Package-private, so only code in com.kakao.vectormap can create a marker.
    */
   CurrentLocationMarker(ICurrentLocationDelegate delegate, String viewName) {
      this.delegate = delegate;
      this.rotation = 0.0D;
      this.viewName = viewName;
   }

   /**
    * The marker of the viewport map: its calls go to the viewport engine's current location
    * controller.
    */
   CurrentLocationMarker(String viewName, com.kakao.vectormap.ICurrentLocationDelegate delegate) {
      this(new CurrentLocationBridge(delegate), viewName);
   }

   public void animateTo(MapPoint destination, double rotation, boolean stopOnCollision, int tagId) {
      try {
         // Stored before the delegate call, so it keeps the new value even if move throws.
         this.rotation = rotation;
         this.delegate.move(this.viewName, destination, rotation, stopOnCollision, tagId);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void animateTo(MapPoint destination, boolean stopOnCollision, int tagId) {
      // Reuses the stored rotation, 0 until one has been set.
      this.animateTo(destination, this.rotation, stopOnCollision, tagId);
   }

   public void hide() {
      try {
         this.delegate.hide(this.viewName);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void moveTo(MapPoint point) {
      this.moveTo(point, this.rotation);
   }

   public void moveTo(MapPoint point, double rotation) {
      try {
         this.rotation = rotation;
         // A plain move: stopOnCollision is false and tagId is 0.
         this.delegate.move(this.viewName, point, rotation, false, 0);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setBackgroundMode(boolean use) {
      try {
         this.delegate.setBackgroundMode(this.viewName, use);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setDirectionImage(int resId) {
      try {
         // The delegate receives both the raw resource id and the asset id AssetIdMaker derives
         // from it.
         this.delegate.setDirectionImage(this.viewName, resId, AssetIdMaker.make(resId));
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setDirectionImage(String name) {
      try {
         // As with the resource overload, the name and its derived asset id are both passed.
         this.delegate.setDirectionImage(this.viewName, name, AssetIdMaker.make(name));
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setMarkerImage(int resId) {
      try {
         this.delegate.setMarkerImage(this.viewName, resId, AssetIdMaker.make(resId));
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setMarkerImage(String name) {
      try {
         this.delegate.setMarkerImage(this.viewName, name, AssetIdMaker.make(name));
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setShowDirection(boolean show) {
      try {
         this.delegate.showDirection(this.viewName, show);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setShowWave(boolean show) {
      try {
         this.delegate.showWave(this.viewName, show);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setTrackingDirectionEnable(boolean enable) {
      try {
         this.delegate.enableTrackingDirection(this.viewName, enable);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setTrackingPositionEnable(boolean enable) {
      try {
         this.delegate.enableTrackingPosition(this.viewName, enable);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void setWaveMaxCount(int maxCount) {
      try {
         this.delegate.setWaveMaxCount(this.viewName, maxCount);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }

   public void show() {
      // Forwards a null point instead of a position.
      this.show(null);
   }

   public void show(MapPoint point) {
      try {
         this.delegate.show(this.viewName, point);
      } catch (RuntimeException e) {
         Log.e("K3fAApi", StackTrace.getError(e));
      }

   }
}
