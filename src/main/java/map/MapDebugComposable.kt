package map

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.format.toVectorMapLatLng
import app.routeline.RouteLine
import app.routeline.RouteLineSegmentData

/**
 * Each path repeats its first corner so the outline closes. Green is the lat/lng bounding box of
 * the view and red is the raw corners, so a rotated or tilted map shows red inside green. The
 * outlines are drawn as route lines (the map's polygon overlay is not part of this build).
 */
@Composable
internal fun ViewPortDebugPolygon(mapViewPortLatLng: MapViewPortLatLng) {
  // 보정된 뷰포트 영역 표시
  RouteLine(
    segments = listOf(
      RouteLineSegmentData(
        points = listOf(
          mapViewPortLatLng.correctionLeftTop.toVectorMapLatLng(),
          mapViewPortLatLng.correctionRightTop.toVectorMapLatLng(),
          mapViewPortLatLng.correctionBottomRight.toVectorMapLatLng(),
          mapViewPortLatLng.correctionBottomLeft.toVectorMapLatLng(),
          mapViewPortLatLng.correctionLeftTop.toVectorMapLatLng(),
        ),
        lineWidth = 5f,
        lineColor = Color.Green,
        strokeColor = Color.Black,
      )
    ),
  )
  // 원래의 뷰포트 영역 표시
  RouteLine(
    segments = listOf(
      RouteLineSegmentData(
        points = listOf(
          mapViewPortLatLng.leftTop.toVectorMapLatLng(),
          mapViewPortLatLng.rightTop.toVectorMapLatLng(),
          mapViewPortLatLng.bottomRight.toVectorMapLatLng(),
          mapViewPortLatLng.bottomLeft.toVectorMapLatLng(),
          mapViewPortLatLng.leftTop.toVectorMapLatLng(),
        ),
        lineWidth = 5f,
        lineColor = Color.Red,
        strokeColor = Color.Black,
      )
    ),
  )
}
