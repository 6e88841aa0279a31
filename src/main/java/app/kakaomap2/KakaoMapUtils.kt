/*
 * Helpers for starting a Kakao MapView and suspending until the map is ready, then applying shared
 * setup: logo margin, POI language chosen from the device locale, and a compass reset listener.
 * Label and route layers are fetched or created by id. The compass can be placed relative to an
 * anchor view. A zoom level from this map's scale can be converted to an inverted scale.
 */
package app.kakaomap2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import app.keyboard.dpToPx
import com.kakao.vectormap.Compass
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.MapViewInfo
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.LabelManager
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.Transition
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.mapwidget.InfoWindowOptions
import com.kakao.vectormap.route.RouteLineLayer
import com.kakao.vectormap.route.RouteLineManager
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

const val DEFAULT_KAKAOMAP_LOGO_MARGIN_IN_DP = 12
const val LAYER_ID_CURRENT_LOCATION = "current_location"
const val LAYER_ID_ROUTE_MARKER = "route_marker"

const val KAKAO_MAP_APP_NAME = "kakao_mobility"

// -1 is passed through unchanged; levels 19..21 all map to 1
fun convertToV1ZoomLevel(v2Level: Int): Int {
    if (v2Level == -1) return -1
    // Other levels are subtracted from 20: 18 becomes 2 and 5 becomes 15.
    val convertedToV1Level = 20
    val shouldUseOne = v2Level in 19..21
    return if (shouldUseOne) 1 else convertedToV1Level - v2Level
}

fun CameraPosition.Builder.build(): CameraPosition = CameraPosition.from(this)

fun KakaoMap.adjustLogoPosition(xPosition: Float, yPosition: Float) {
    // Does nothing when there is no logo; the alignment value 9 goes to the SDK unchanged, and
    // callers here pass pixels.
    logo?.setPosition(9, xPosition, yPosition)
}

/**
 * An existing layer with this id is returned as is, so addOptions runs only when a new layer is
 * created.
 */
fun LabelManager.getOrAddLayer(layerId: String, addOptions: (LabelLayerOptions) -> Unit = {}): LabelLayer? {
    return getLayer(layerId) ?: addLayer(
        LabelLayerOptions.from(layerId)
            .also(addOptions)
    )
}

fun getLabelStyleFromBitmapWithNoTransition(iconBitmap: Bitmap): LabelStyle {
    // None for both entry and exit on icon and text, so the label appears and disappears without
    // animation.
    return LabelStyle.from(iconBitmap)
        .setIconTransition(LabelTransition.from(Transition.None, Transition.None))
        .setTextTransition(LabelTransition.from(Transition.None, Transition.None))
}

fun RouteLineManager.getOrAddLayer(layerId: String, zOrder: Int? = null): RouteLineLayer? {
    // zOrder, defaulting to 10000, applies only on creation; an existing layer keeps its own.
    return getLayer(layerId) ?: addLayer(layerId, zOrder ?: 10000)
}

internal fun KakaoMap.setUpCommonConfig(context: Context) {
    // The first exception skips the remaining steps and is only logged, so a failed logo move also
    // leaves the POI language and compass listener unset.
    runCatching {
        adjustLogoPosition(
            xPosition = context.dpToPx(DEFAULT_KAKAOMAP_LOGO_MARGIN_IN_DP).toFloat(),
            yPosition = context.dpToPx(DEFAULT_KAKAOMAP_LOGO_MARGIN_IN_DP).toFloat()
        )
        poiLanguage = getMapPoiLanguage()
        setOnCompassClickListener(CompassResetListener())
    }.onFailure {
        Timber.w(it)
    }
}

suspend fun MapView.startAndAwait(
    lifeCycleCallback: MapLifeCycleCallback,
    position: LatLng? = null,
    zoomLevel: Int = 18
): KakaoMap {
    // Resumes from onMapReady after common config is applied, so the caller receives a configured
    // map.
    return suspendCancellableCoroutine { cont ->
        start(
            lifeCycleCallback,
            object : KakaoMapReadyCallback() {
                override fun getMapViewInfo(): MapViewInfo = MapViewInfo.from(KAKAO_MAP_APP_NAME)

                override fun onMapReady(kakaoMap: KakaoMap) {
                    kakaoMap.setUpCommonConfig(context)
                    cont.resume(kakaoMap)
                }

                override fun getPosition(): LatLng {
                    return position ?: super.getPosition()
                }

                override fun getZoomLevel(): Int = zoomLevel
            }
        )
    }
}

/**
 * A Korean default locale gives Korean POI labels; every other locale gets English.
 */
fun getMapPoiLanguage(): String = if (Locale.getDefault().language == Locale.KOREAN.language) {
    Locale.KOREAN.language
} else {
    Locale.ENGLISH.language
}

internal inline fun KakaoMap.setCompassOnTopOfView(
    mapView: View,
    view: View,
    mapBottomPaddingInPx: Int
) {
    // The anchor rect uses screen coordinates plus measured size, which is zero before the view is
    // measured.
    val (x, y) = IntArray(2).also { view.getLocationOnScreen(it) }
    setCompassOnTopOfView(
        mapView = mapView,
        anchorViewScreenPosition = Rect(
            x,
            y,
            x + view.measuredWidth,
            y + view.measuredHeight
        ),
        mapBottomPaddinginPx = mapBottomPaddingInPx
    )
}

fun Compass.setVisible(visible: Boolean) {
    if (visible) {
        show()
    } else {
        hide()
    }
}

fun KakaoMap.setCompassOnTopOfView(
    mapView: View,
    anchorViewScreenPosition: Rect,
    mapBottomPaddinginPx: Int
) {
    val (mapX, mapY) = IntArray(2).also { mapView.getLocationOnScreen(it) }
    val kakaoMapHeight = viewport.bottom - viewport.top
    // Vertical offset: the map's screen top plus its viewport height, minus the bottom padding and
    // the anchor's top, plus 8dp.
    val y = mapY + kakaoMapHeight -
        mapBottomPaddinginPx -
        anchorViewScreenPosition.top +
        mapView.context.dpToPx(8)
    // With mapX 0, map width 1080, anchor right 1000 and width 100, this gives 1080 - 1000 - 50 =
    // 30 px plus 20dp.
    val x = mapX + mapView.measuredWidth - anchorViewScreenPosition.right -
        anchorViewScreenPosition.width() / 2 +
        mapView.context.dpToPx(20)
    compass?.setPosition(10, x.toFloat(), y.toFloat())
}

internal fun KakaoMap.addInfoWindowCompat(options: InfoWindowOptions): InfoWindow? {
    // Null when the widget manager or its info window layer is missing, or when adding throws.
    return runCatching {
        mapWidgetManager?.infoWindowLayer?.addInfoWindow(options)
    }.getOrDefault(null)
}
