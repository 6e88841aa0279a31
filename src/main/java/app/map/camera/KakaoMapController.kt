/*
 * Owns a Kakao vector map's current-location marker, its pulsing wave and the map-wide settings:
 * POI language and scale, map type and overlay layers. init stores the label, tracking and shape
 * managers, then builds the label layer, the two location labels and the wave, in that order,
 * because each step looks up what the previous one created. The direction label and the wave
 * polygon share the location label's transform, so moving or rotating that one label carries both.
 * updateTrackingMode changes label styles, tracking and the wave together, while clear only drops
 * the held references.
 */
package app.map.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.PoiScale
import com.kakao.vectormap.R
import com.kakao.vectormap.animation.Interpolation
import com.kakao.vectormap.label.CompetitionType
import com.kakao.vectormap.label.CompetitionUnit
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.LabelManager
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelStyles
import com.kakao.vectormap.label.OrderingType
import com.kakao.vectormap.label.TrackingManager
import com.kakao.vectormap.label.TransformMethod
import com.kakao.vectormap.shape.DotPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.ShapeAnimator
import com.kakao.vectormap.shape.ShapeManager
import com.kakao.vectormap.shape.animation.CircleWave
import com.kakao.vectormap.shape.animation.CircleWaves
import com.kakao.taxi.R.drawable as DrawableRes
import geo.Wgs84Coordinate
import kotlin.time.DurationUnit
import java.util.Locale
import app.map.style.DeviceInfo
import app.map7.MapLayer
import app.map7.MarkerSize
import app.map7.TrackingMode
import map.camera.CameraCommand

class KakaoMapController(
  private val context: Context,
  private val kakaoMapSettingConfig: DeviceInfo,
  private val gpsPos: Wgs84Coordinate,
) : MapController {

  companion object {
    /**
     * The same key is used both to create the label layer and to fetch it back when the location
     * labels are added.
     */
    const val KEY_COMPONENT_LABEL_LAYER = "KEY_COMPONENT_LABEL_LAYER"

    // Map 렌더링 타입.
    const val MAP_TYPE_NORMAL = "map" // 기본타입
    const val MAP_TYPE_SKYVIEW = "skyview" // 위성지도
    const val MAP_TYPE_NORMAL_PROXY = "map_proxy" // 기본타입 (프록시)
    const val MAP_TYPE_SKYVIEW_PROXY = "skyview_proxy" // 위성지도 (프록시)
  }

  /**
   * Methods that use it directly, such as setMapPoiScale, throw if called before init.
   */
  private lateinit var kakaoMap: KakaoMap

  private var labelManager: LabelManager? = null
  private var trackingManager: TrackingManager? = null
  private var shapeManager: ShapeManager? = null
  private var currentLocationLabel: Label? = null
  private var directionLabel: Label? = null
  private var wavePolygon: Polygon? = null
  private var waveAnimator: ShapeAnimator? = null

  private fun applyLabelStyle(label: Label?, labelRes: Int, anchor: PointF) {
    label?.apply {
      setStyles(LabelStyle.from(labelRes).setAnchorPoint(anchor))
      invalidate()
    }
  }

  private fun overlayStringResId(layer: MapLayer): Int = when (layer) {
    MapLayer.TRAFFIC_INFO -> R.string.overlay_traffic_info
    MapLayer.ROADVIEW_LINE -> R.string.overlay_roadview_line
    MapLayer.HILLSHADING -> R.string.overlay_hill_shading
    MapLayer.SKYVIEW_HYBRID -> R.string.skyview
    MapLayer.BICYCLE_ROAD -> R.string.overlay_bicycle_road
  }

  private fun createWaveAnimation(center: LatLng) {
    // The wave runs with duration 2000 and repeat count 3 and hides its polygon when it stops, so
    // nothing stays on the map after the last cycle.
    val waves = CircleWaves.from(CircleWave.from(1.0F, 0.0F, 0.0F, 50.0F))
      .setHideShapeAtStop(true)
      .setInterpolation(Interpolation.CubicInOut)
      .setDuration(2000)
      .setRepeatCount(3)
    val polygonOptions = PolygonOptions.from(DotPoints.fromCircle(center, 1.0F), Color.parseColor("#066AEB"))
    wavePolygon = shapeManager?.layer?.addPolygon(polygonOptions)
    // This copies the location label's position, so it must run after createCurrentLocationLabels.
    // The shared transform below then keeps the wave centred on the marker as it moves.
    wavePolygon?.position = currentLocationLabel?.position
    waveAnimator = shapeManager?.addAnimator(waves)
    waveAnimator?.addPolygons(wavePolygon)
    currentLocationLabel?.addShareTransform(wavePolygon)
  }

  private fun createCurrentLocationLabels(gpsPos: LatLng) {
    val labelLayer = labelManager?.getLayer(KEY_COMPONENT_LABEL_LAYER)
    val locationStyle = LabelStyle.from(DrawableRes.navi_ic_pin_current_location).setAnchorPoint(0.5f, 0.5f)
    val locationOptions = LabelOptions.from(gpsPos).setStyles(LabelStyles.from(locationStyle))
      .setTransform(TransformMethod.AbsoluteRotation_Decal).setClickable(false)
    // The bottom-centre anchor puts the direction arrow above the centre-anchored location pin.
    val directionStyle = LabelStyle.from(DrawableRes.navi_ic_pin_direction).setAnchorPoint(0.5f, 1.0f)
    val directionOptions = LabelOptions.from(gpsPos)
      .setStyles(LabelStyles.from(directionStyle))
      .setTransform(TransformMethod.AbsoluteRotation_Decal).setClickable(false)
    // Both labels come from the layer added in addLabelLayer. If that layer is missing they stay
    // null, and every later label call does nothing.
    directionLabel = labelLayer?.addLabel(directionOptions)
    currentLocationLabel = labelLayer?.addLabel(locationOptions)
    // Sharing the transform makes the direction label follow the location label's moves and
    // rotations.
    currentLocationLabel?.addShareTransform(directionLabel)
  }

  private fun addLabelLayer() {
    // Rank ordering, CompetitionType.None and z-order 100000 are set once here, and every location
    // label lives in this layer.
    val options = LabelLayerOptions.from(KEY_COMPONENT_LABEL_LAYER)
      .setOrderingType(OrderingType.Rank)
      .setCompetitionUnit(CompetitionUnit.IconAndText)
      .setCompetitionType(CompetitionType.None)
      .setZOrder(100000)
    labelManager?.addLayer(options)
  }

  // 지도 언어 변경
  private fun setPoiLanguage(kakaoMap: KakaoMap) {
    // Only a Korean default locale gets "ko"; any other, such as Japanese, falls back to "en".
    kakaoMap.setPoiLanguage(
      if (Locale.getDefault().language == Locale.KOREAN.language) {
        "ko"
      } else {
        "en"
      },
    )
  }

  private fun enableTrackingRotation() {
    // Rotation is enabled at init, though tracking itself does not start until updateTrackingMode
    // turns it on.
    trackingManager?.setTrackingRotation(true)
  }

  private fun stopWave() {
    waveAnimator?.stop()
    wavePolygon?.hide()
  }

  override fun clear() {
    // Only the references are dropped. Nothing is removed from the map, and shapeManager and
    // kakaoMap stay set.
    labelManager = null
    trackingManager = null
    currentLocationLabel = null
    directionLabel = null
    wavePolygon = null
    waveAnimator = null
  }

  override fun init(kakaoMap: KakaoMap) {
    this.kakaoMap = kakaoMap
    this.labelManager = kakaoMap.labelManager
    this.trackingManager = kakaoMap.trackingManager
    this.shapeManager = kakaoMap.shapeManager
    val gpsPos = LatLng.from(this.gpsPos.latitude, this.gpsPos.longitude)

    setPoiLanguage(kakaoMap)
    addLabelLayer()
    enableTrackingRotation()
    createCurrentLocationLabels(gpsPos)
    createWaveAnimation(gpsPos)
  }

  fun moveCurrentLocationMarker(event: CameraCommand.MoveCurrentLocationMarker) {
    // Does nothing when the label was never created; the direction label and the wave follow
    // through the shared transforms.
    currentLocationLabel?.let {
      val newPos = LatLng.from(event.pos.latitude, event.pos.longitude)
      val rotation = event.rotation
      val animate = event.isAnimate
      // The duration is used only when animating. For example, 0.5 s becomes 500 ms for both the
      // rotation and the move.
      val duration = event.duration.toInt(DurationUnit.MILLISECONDS)
      // A null rotation keeps the current heading and only moves the marker.
      if (rotation != null) {
        if (animate) {
          it.rotateTo(rotation.value.toFloat(), duration)
        } else {
          it.rotateTo(rotation.value.toFloat())
        }
      }
      if (animate) {
        it.moveTo(newPos, duration)
      } else {
        it.moveTo(newPos)
      }
    }
  }

  override suspend fun rollback() = Unit

  fun setCurrentLocationMarker(
    locationLabelBitmap: Bitmap?,
    directionLabelBitmap: Bitmap?,
    anchorX: Float = 0.5F,
    anchorY: Float = 0.5F,
  ) {
    // A null bitmap hides that label instead of restoring its default drawable; updateTrackingMode
    // is what restores the defaults.
    if (locationLabelBitmap != null) {
      // Both labels take the same anchor, the centre by default. The direction label instead gets
      // a bottom-centre anchor in createCurrentLocationLabels.
      currentLocationLabel?.setStyles(
        LabelStyle.from(locationLabelBitmap).setAnchorPoint(anchorX, anchorY),
      )
      currentLocationLabel?.invalidate()
      currentLocationLabel?.show()
    } else {
      currentLocationLabel?.hide()
    }

    if (directionLabelBitmap != null) {
      directionLabel?.setStyles(
        LabelStyle.from(directionLabelBitmap).setAnchorPoint(anchorX, anchorY),
      )
      directionLabel?.invalidate()
      directionLabel?.show()
    } else {
      directionLabel?.hide()
    }
  }

  fun setCurrentLocationMarkerVisible(visible: Boolean) {
    if (visible) {
      currentLocationLabel?.show()
      directionLabel?.show()
    } else {
      currentLocationLabel?.hide()
      directionLabel?.hide()
    }
  }

  fun setMapPoiScale(poiScale: MarkerSize) {
    // MarkerSize를 KakaoMap의 PoiScale 4단계로 변환
    val scale = when (poiScale) {
      MarkerSize.SMALL -> PoiScale.SMALL
      // MEDIUM is the only size whose name changes, becoming REGULAR.
      MarkerSize.MEDIUM -> PoiScale.REGULAR
      MarkerSize.LARGE -> PoiScale.LARGE
      MarkerSize.XLARGE -> PoiScale.XLARGE
    }
    kakaoMap.setPoiScale(scale)
  }

  fun setMapTypeSkyView(isOn: Boolean) {
    // isUplus picks the proxy variant of either type. For example, isOn false with isUplus true
    // yields "map_proxy".
    val mapType = when {
      isOn && kakaoMapSettingConfig.isUplus -> MAP_TYPE_SKYVIEW_PROXY
      isOn && !kakaoMapSettingConfig.isUplus -> MAP_TYPE_SKYVIEW
      !isOn && kakaoMapSettingConfig.isUplus -> MAP_TYPE_NORMAL_PROXY
      else -> MAP_TYPE_NORMAL
    }
    kakaoMap.changeMapType(mapType)
  }

  fun startWave() {
    wavePolygon?.show()
    waveAnimator?.start()
  }

  fun updateTrackingMode(trackingMode: TrackingMode) {
    val locationAnchor = PointF(0.5f, 0.5f)
    val directionAnchor = PointF(0.5f, 1.0f)
    // All three modes re-apply the default location pin. OFF stops tracking, ON_DEFAULT tracks the
    // location label without rotation, and ON_TRACKING swaps in the angle arrow and tracks with
    // rotation enabled.
    when (trackingMode) {
      TrackingMode.OFF -> {
        applyLabelStyle(currentLocationLabel, DrawableRes.navi_ic_pin_current_location, locationAnchor)
        applyLabelStyle(directionLabel, DrawableRes.navi_ic_pin_direction, directionAnchor)
        trackingManager?.stopTracking()
        stopWave()
      }

      TrackingMode.ON_DEFAULT -> {
        applyLabelStyle(currentLocationLabel, DrawableRes.navi_ic_pin_current_location, locationAnchor)
        applyLabelStyle(directionLabel, DrawableRes.navi_ic_pin_direction, directionAnchor)
        trackingManager?.setTrackingRotation(false)
        trackingManager?.startTracking(currentLocationLabel)
        // The wave pulses only in this mode; the other two modes stop it and hide its polygon.
        startWave()
      }

      TrackingMode.ON_TRACKING -> {
        applyLabelStyle(currentLocationLabel, DrawableRes.navi_ic_pin_current_location, locationAnchor)
        applyLabelStyle(directionLabel, DrawableRes.navi_pin_24_angle, directionAnchor)
        trackingManager?.setTrackingRotation(true)
        trackingManager?.startTracking(currentLocationLabel)
        stopWave()
      }

      else -> Unit
    }
  }

  fun updateVisibleMapLayers(visibleMapLayers: Map<MapLayer, Boolean>) {
    // Groups the layers by visibility and looks up each one's overlay name in string resources.
    // For example, {TRAFFIC_INFO=true, HILLSHADING=false} shows the traffic overlay and hides hill
    // shading, while layers absent from the map keep their state.
    visibleMapLayers.entries.groupBy(
      keySelector = { it.value },
      valueTransform = { it.key },
    ).forEach { (isVisible, layers) ->
      layers
        .map(::overlayStringResId)
        .map(context::getString)
        .forEach { overlay ->
          when (isVisible) {
            true -> kakaoMap.showOverlay(overlay)
            false -> kakaoMap.hideOverlay(overlay)
          }
        }
    }
  }
}
