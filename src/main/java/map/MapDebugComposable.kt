package map

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.format.toVectorMapLatLng
import map.overlay.polygon.Polygon

/**
 * Each path repeats its first corner so the outline closes. Green is the lat/lng bounding box of
 * the view and red is the raw corners, so a rotated or tilted map shows red inside green.
 */
@Composable
internal fun ViewPortDebugPolygon(mapViewPortLatLng: MapViewPortLatLng) {
  // 보정된 뷰포트 영역 표시
  Polygon(
    mapPoints = listOf(
      mapViewPortLatLng.correctionLeftTop.toVectorMapLatLng(),
      mapViewPortLatLng.correctionRightTop.toVectorMapLatLng(),
      mapViewPortLatLng.correctionBottomRight.toVectorMapLatLng(),
      mapViewPortLatLng.correctionBottomLeft.toVectorMapLatLng(),
      mapViewPortLatLng.correctionLeftTop.toVectorMapLatLng(),
    ),
    color = Color.Green.copy(alpha = 0.1f),
    strokeColor = Color.Black,
    strokeWidth = 5f,
  )
  // 원래의 뷰포트 영역 표시
  Polygon(
    mapPoints = listOf(
      mapViewPortLatLng.leftTop.toVectorMapLatLng(),
      mapViewPortLatLng.rightTop.toVectorMapLatLng(),
      mapViewPortLatLng.bottomRight.toVectorMapLatLng(),
      mapViewPortLatLng.bottomLeft.toVectorMapLatLng(),
      mapViewPortLatLng.leftTop.toVectorMapLatLng(),
    ),
    color = Color.Red.copy(alpha = 0.1f),
    strokeColor = Color.Black,
    strokeWidth = 5f,
  )
}
