/*
 * Places Kakao map polygons inside a Compose tree through two composable overloads. One builds the
 * outline from LatLng lists with optional holes, and the other converts a Shape into dot points.
 * Both take the MapApplier from the current composer and wrap their style arguments in
 * PolygonStyleData. They then use ComposeNode, whose factory runs once to add the polygon to the
 * map's shape layer and wrap it in a PolygonOverlay. After that, the update block pushes each
 * changed argument onto that overlay. Two private applier extensions share the creation steps:
 * build options, apply tag, z-order and visibility, then add the polygon to the layer.
 */
package map.overlay.polygon

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.overlay.PolygonOverlay
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.PolygonOptions
import com.brisavik.map.compose.utils.MapUnexpectedlyFinishedException
import kakao.map.compose.MapApplier

@Composable
public fun Polygon(
    mapPoints: List<LatLng>,
    holePoints: List<LatLng>? = null,
    tag: String? = null,
    color: Color = Color.Transparent,
    strokeColor: Color = Color.Transparent,
    strokeWidth: Float = 0F,
    visible: Boolean = true,
    zoomLevel: Int = 0,
    zOrder: Int = 10001,
) {
    // The safe cast gives null under any other applier, so checkNotNull throws
    // IllegalStateException instead of a ClassCastException.
    val applier = checkNotNull(currentComposer.applier as? MapApplier)
    val styleData = PolygonStyleData(zoomLevel, color, strokeWidth, strokeColor)

    // Hole points are attached to the outline only when holePoints is non-null.
    val mapPointsData = MapPoints.fromLatLng(mapPoints).also { body -> holePoints?.also { body.setHolePoints(it) } }
    // In update, a null tag is skipped, so changing tag to null keeps whatever tag the overlay
    // already has.
    ComposeNode<PolygonOverlay, MapApplier>(
        factory = {
            applier.addPolygonNode(
                mapPoints = mapPointsData,
                style = styleData,
                tag = tag,
                zOrder = zOrder,
                visible = visible,
            )
        },
        update = {
            update(styleData) { overlay.changeStylesSet(it.toStyleSet()) }
            update(mapPointsData) { overlay.changeMapPoints(listOf(mapPointsData)) }
            update(tag) { it?.let { tagName -> overlay.setTag(tagName) } }
            update(visible) {
                // Visibility is applied through show and hide on the live overlay, not by
                // recreating it.
                if (it) {
                    overlay.show()
                } else {
                    overlay.hide()
                }
            }
            update(zOrder) { overlay.setZOrder(it) }
        },
    )
}

@Composable
public fun Polygon(
    dotPoint: Shape,
    tag: String? = null,
    color: Color = Color.Transparent,
    strokeColor: Color = Color.Transparent,
    strokeWidth: Float = 0F,
    visible: Boolean = true,
    zoomLevel: Int = 0,
    zOrder: Int = 10001,
) {
    val applier = checkNotNull(currentComposer.applier as? MapApplier)
    val styleData = PolygonStyleData(zoomLevel, color, strokeWidth, strokeColor)

    ComposeNode<PolygonOverlay, MapApplier>(
        factory = {
            applier.addDotPolygonNode(
                dotPoint = dotPoint,
                style = styleData,
                tag = tag,
                zOrder = zOrder,
                visible = visible,
            )
        },
        update = {
            update(styleData) { overlay.changeStylesSet(it.toStyleSet()) }
            update(dotPoint) {
                // The Shape is converted once, and both the base position and the dot points are
                // taken from that same result.
                it.toDotPoints().also { points ->
                    overlay.setPosition(points.basePosition)
                    overlay.changeDotPoints(listOf(points))
                }
            }
            update(tag) { it?.let { tagName -> overlay.setTag(tagName) } }
            update(visible) {
                if (it) {
                    overlay.show()
                } else {
                    overlay.hide()
                }
            }
            update(zOrder) { overlay.setZOrder(it) }
        },
    )
}

private fun MapApplier.addPolygonNode(
    mapPoints: MapPoints,
    style: PolygonStyleData,
    tag: String?,
    zOrder: Int,
    visible: Boolean,
): PolygonOverlay {
    val map: KakaoMap = this.map
    val options = PolygonOptions.from(mapPoints, style.toStyleSet())
    tag?.let { options.setTag(it) }
    options.setZOrder(zOrder)
    options.setVisible(visible)
    // A null shape manager or layer throws here, so the factory never returns an overlay without a
    // polygon behind it.
    val polygon = map.shapeManager?.layer?.addPolygon(options)
        ?: throw MapUnexpectedlyFinishedException("Error adding polygon")
    return PolygonOverlay(polygon)
}

private fun MapApplier.addDotPolygonNode(
    dotPoint: Shape,
    style: PolygonStyleData,
    tag: String?,
    zOrder: Int,
    visible: Boolean,
): PolygonOverlay {
    val map: KakaoMap = this.map
    val options = PolygonOptions.from(dotPoint.toDotPoints(), style.toStyleSet())
    tag?.let { options.setTag(it) }
    options.setZOrder(zOrder)
    options.setVisible(visible)
    val polygon = map.shapeManager?.layer?.addPolygon(options)
        ?: throw MapUnexpectedlyFinishedException("Error adding polygon")
    return PolygonOverlay(polygon)
}
