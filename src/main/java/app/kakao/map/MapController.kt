/*
 * Declares the map operations the app works against: setup with a MapView, camera moves and camera
 * observation, gesture and location-dot settings, and layers. Markers and polylines are created
 * through a Layer and removed through that same Layer's remove methods or removeAll. removeLayer
 * drops the layer itself.
 */
package app.kakao.map

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.MapView
import kotlinx.coroutines.flow.Flow

interface MapController {
  fun initialize(view: MapView)

  fun onTouch(): Flow<Unit>

  suspend fun awaitCameraMoveEnd()

  /**
   * userActionOnly defaults to true, so callers get the filtered stream unless they pass false.
   */
  fun onCameraChange(userActionOnly: Boolean = true): Flow<Camera>

  fun setGesturesEnabled(enable: Boolean)

  suspend fun addLayer(lifecycleOwner: LifecycleOwner): Layer

  fun setShowCurrentLocation(show: Boolean)

  fun setCurrentLocation(location: Location)

  fun setZoomLevel(zoomLevel: Int)

  fun setVisibleRect(rect: Rect)

  fun removeLayer(layer: Layer)

  fun center(location: Location, animate: Boolean = true)

  val center: Location?

  fun fitAll(locations: List<Location>, padding: Int = 48)

  fun resetCamera(animate: Boolean = true)

  fun resetCameraAngleTilt(animate: Boolean = true)

  suspend fun getCamera(): Camera

  fun updateLogoPosition(isHideByButton: Boolean = false)

  /**
   * Holds a snapshot of the camera, with zoom as an integer level and both angles in the Degree
   * wrapper.
   */
  data class Camera(
    val location: Location,
    val zoomLevel: Int,
    val rotation: Degree,
    val tilt: Degree,
  )

  interface Layer {
    fun addMarker(
      location: Location,
      bitmap: Bitmap,
      offset: Int = 0,
      onClickListener: () -> Unit = {},
    ): Marker

    fun addPolyline(locations: List<Location>, pattern: Polyline.PolylinePattern): Polyline

    fun isVisible(): Boolean

    fun setVisible(visible: Boolean)

    fun removeAll()

    fun getObjects(): Set<Any>

    fun removeMarker(marker: Marker)

    fun removePolyline(polyline: Polyline)
  }

  interface Marker {
    /**
     * Holds the callback given to addMarker, which defaults to a no-op there.
     */
    val onClickListener: () -> Unit

    fun move(location: Location)
  }

  class Polyline {
    enum class PolylinePattern {
      ROUTE,
    }
  }

  companion object {
    /**
     * Zoom level 18, shared as the default for callers.
     */
    const val DEFAULT_ZOOM_LEVEL = 18
  }
}
