/*
 * Drives a Kakao vector map on an order detail screen. It starts the map view inside the
 * activity's lifecycle scope, registers itself as the map's click and camera listener, and reports
 * readiness, user interaction, destruction and errors through MapCallback. Start, end and flexer
 * labels all go into one shared "route_marker" layer; the flexer label is added hidden and later
 * shown, moved or restyled. Every drawing call goes through the nullable kakaoMap field, so calls
 * made before the map has started do nothing. Pause and resume are passed on to the stored
 * MapView.
 */
package com.kakao.logistics.feature.orderdetail.map

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.Poi
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.Transition
import timber.log.Timber
import app.databinding5.MapFlexerMarkerBinding
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import kotlinx.coroutines.launch
import app.route.map.MapPadding
import app.map5.MapHost
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.map.marker.getSimpleTextMarkerImage
import com.kakao.taxi.R
import app.keyboard.dpToPx
import app.ui.util.toNativeBitmap
import app.rx.visible

class OrderDetailMapController(
    private val callback: MapCallback,
    private val activity: Activity,
) : MapHost,
    KakaoMap.OnCameraMoveStartListener,
    KakaoMap.OnCameraMoveEndListener,
    KakaoMap.OnMapClickListener {
    /**
     * Receives map lifecycle events and user interaction from this controller;
     * onMapUserInteraction fires for taps and for camera moves that have a known gesture type.
     */
    interface MapCallback {

        fun onMapReady()
        fun onMapUserInteraction()
        fun onMapDestroyed()
        fun onMapFailed(exception: Exception?)
    }

    private var kakaoMap: KakaoMap? = null
    private var startMarker: Label? = null
    private var endMarker: Label? = null
    private var flexerMarker: Label? = null
    /**
     * Records whether the most recently inflated flexer view showed its message; only
     * createMarkerView sets it.
     */
    private var popupShown = false
    private var mapView: MapView? = null

    /**
     * Only top starts with a value; sides left null are sent to the map as 0 in updateTopPadding.
     */
    private var padding = MapPadding(top = 10)

    fun initMap(activity: AppCompatActivity, mapView: MapView) {
        this@OrderDetailMapController.mapView = mapView
        activity.lifecycleScope.launch {
            mapView.startAndAwait(
                object : MapLifeCycleCallback() {
                    override fun onMapDestroy() {
                        callback.onMapDestroyed()
                    }

                    override fun onMapError(exception: Exception?) {
                        callback.onMapFailed(exception)
                    }
                }
            ).also { kakaoMap = it }.apply {
                if (!isVisible) {
                    Timber.Forest.w("kakao map onKakaoMapReady called. But not real ready.")
                    return@launch
                }

                setOnMapClickListener(this@OrderDetailMapController)
                setOnCameraMoveStartListener(this@OrderDetailMapController)
                setOnCameraMoveEndListener(this@OrderDetailMapController)
                setGestureEnable(GestureType.Tilt, true)
                setGestureEnable(GestureType.Rotate, true)
                setGestureEnable(GestureType.Pan, true)
                // Zoom, rotate and double-tap gestures keep the map centre fixed instead of
                // following the finger position.
                setFixedCenter(true, GestureType.Zoom, GestureType.Rotate, GestureType.OneFingerDoubleTap)

                getCompass()?.apply {
                    // The two offsets are given in dp and converted to pixels for the compass
                    // position.
                    setPosition(10, activity.dpToPx(10).toFloat(), activity.dpToPx(24).toFloat())
                }

                callback.onMapReady()
            }
        }
    }

    /**
     * Expects at least two locations, with index 0 as the start and index 1 as the end; a shorter
     * list throws IndexOutOfBoundsException. Ranks 300 and 400 sit below the flexer's 500.
     */
    fun bindOrder(locations: List<Location>) {
        kakaoMap?.apply {
            startMarker = addTextMarker(
                locations[0],
                300L,
                R.string.logistics_order_detail_quick_map_start_marker,
                MarkerColor.BLACK
            ).apply { this?.show() }
            endMarker = addTextMarker(
                locations[1],
                400L,
                R.string.logistics_order_detail_quick_map_end_marker,
                MarkerColor.RED
            ).apply { this?.show() }
        }
    }

    /**
     * Adds a fresh hidden flexer label styled with the current popupShown value, then places it
     * only when a location is given.
     */
    fun bindFlexer(flexerLocation: Location? = null) {
        kakaoMap?.apply {
            addFlexerMarker(popupShown)

            flexerLocation?.let {
                updateFlexerMarker(it, popupShown)
            }
        }
    }

    fun moveCameraToCenter(locations: List<Location>) {
        if (locations.isEmpty()) return

        // Keeps 82dp between the fitted points and the view edges; the move is animated over 300
        // ms.
        val boundPadding = activity.dpToPx(82f)
        val points = locations.map { it.toMapPoint() }.toTypedArray()
        kakaoMap?.moveCamera(
            CameraUpdateFactory.fitMapPoints(
                points,
                boundPadding,
                15
            ),
            CameraAnimation.from(300)
        )
    }

    /**
     * Restyles only when the requested popup flag differs from the last inflated one. For example,
     * with popupShown false a call with true inflates a view with the message and sets popupShown
     * to true, so the next call with true skips inflation. A null location hides the label instead
     * of moving it.
     */
    fun updateFlexerMarker(location: Location?, showPopup: Boolean) {
        val kakaoMap = this.kakaoMap
        if (kakaoMap == null || !kakaoMap.isVisible) return

        flexerMarker?.apply {
            if (popupShown != showPopup) {
                setStyles(createMarkerView(showPopup).toNativeBitmap())
                flexerMarker?.invalidate()
            }

            if (location == null) {
                hide()
            } else {
                show()
                moveTo(location.toMapPoint())
            }
        }
    }

    /**
     * Replaces only the top value and keeps the other stored sides.
     */
    fun updateTopPadding(topPadding: Int) {
        padding = padding.copy(top = topPadding)
        kakaoMap?.setPadding(padding.left ?: 0, padding.top ?: 0, padding.right ?: 0, padding.bottom ?: 0)
    }

    override fun onCameraMoveEnd(kakaoMap: KakaoMap, cameraPosition: CameraPosition, gestureType: GestureType) {
        // The compass is visible only while the map is rotated; an angle of exactly 0.0 hides it.
        kakaoMap.compass?.setVisible(cameraPosition.rotationAngle != 0.0)
    }

    override fun onCameraMoveStart(kakaoMap: KakaoMap, gestureType: GestureType) {
        Timber.Forest.d("onCameraMoveStarted $gestureType")
        // Moves with gesture type Unknown are logged but not reported as user interaction.
        if (gestureType != GestureType.Unknown) {
            callback.onMapUserInteraction()
        }
    }

    override fun onMapClicked(
        kakaoMap: KakaoMap,
        position: LatLng,
        screenPoint: PointF,
        poi: Poi
    ) {
        // Every tap on the map counts as user interaction, whatever was hit.
        callback.onMapUserInteraction()
    }

    override fun onPause() {
        mapView?.pause()
    }

    override fun onResume() {
        mapView?.resume()
    }

    /**
     * Renders the title string into a bitmap label; returns null when there is no map, no label
     * manager or no layer.
     */
    private fun addTextMarker(
        location: Location,
        markerRank: Long,
        @StringRes titleResId: Int,
        background: MarkerColor
    ): Label? {
        return kakaoMap?.let { map ->
            val textLabelOptions = LabelOptions.from(location.toMapPoint())
            val textMarkerImage = createLabelStyle(
                activity.getString(titleResId).let {
                    getSimpleTextMarkerImage(
                        activity,
                        SimpleTextMarkerArg(it, background, false)
                    )
                }
            )
            textLabelOptions.setStyles(textMarkerImage)
                .setRank(markerRank)
                .let {
                    map.labelManager?.getOrAddLayer("route_marker")?.addLabel(it)
                }
        }
    }

    private fun KakaoMap.addFlexerMarker(showPopup: Boolean): Label? {
        // The label starts at 0,0 and stays hidden until updateFlexerMarker supplies a real
        // location.
        val flexerLabelOptions = LabelOptions.from(Location(0.0, 0.0).toMapPoint())
        val flexerMarkerImage = createMarkerView(showPopup).toNativeBitmap().let {
            createLabelStyle(it)
        }
        flexerMarker = flexerLabelOptions.setStyles(flexerMarkerImage)
            .setRank(500L)
            .let {
                labelManager?.getOrAddLayer("route_marker")?.addLabel(it)
            }
        flexerMarker?.hide()

        return flexerMarker
    }

    private fun createLabelStyle(iconBitmap: Bitmap): LabelStyle {
        // Both transitions are None, so labels appear and disappear without animation.
        return LabelStyle.from(iconBitmap).setIconTransition(
            LabelTransition.from(
                Transition.None,
                Transition.None
            )
        ).setTextTransition(LabelTransition.from(Transition.None, Transition.None))
    }

    /**
     * Inflates the layout without a parent and sets popupShown as a side effect, which keeps the
     * change check in updateFlexerMarker in step with the style in use.
     */
    private fun createMarkerView(showPopup: Boolean): View {
        return MapFlexerMarkerBinding.inflate(LayoutInflater.from(activity)).apply {
            markerMessage.visible(showPopup, true)
            popupShown = showPopup
        }.root
    }

    companion object
}
