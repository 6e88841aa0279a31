/*
 * Draws filled polygons on a Kakao vector map in a shape layer added under a fixed key with
 * z-order 10001, each polygon built from a PointProvider's points and a style from ShapeStyler.
 * init must run before updatePolygons: until shapeManager is set the layer getter yields null and
 * updates do nothing. updatePolygons removes every polygon on the layer and then adds one per
 * item.
 */
package app.map.camera

import android.content.Context
import app.map.style.ShapeStyler
import app.points.PointProvider
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyles
import com.kakao.vectormap.shape.PolygonStylesSet
import com.kakao.vectormap.shape.ShapeLayer
import com.kakao.vectormap.shape.ShapeLayerOptions
import com.kakao.vectormap.shape.ShapeManager
import geo2.toLatLng
import app.lorbeto.DeviceHelper.dpToPx

class ShapeLayerController(
    private val context: Context,
    private val config: ShapeStyler
) : MapController {

    private lateinit var kakaoMap: KakaoMap

    private var shapeManager: ShapeManager? = null

    /**
     * Looked up on every access rather than cached, so it stays null until init sets shapeManager
     * and adds the layer.
     */
    private val shapeLayer: ShapeLayer?
        get() = shapeManager?.getLayer(KEY_SHAPE_LAYER)

    override fun init(kakaoMap: KakaoMap) {
        this.kakaoMap = kakaoMap
        shapeManager = kakaoMap.shapeManager

        addShapeLayer()
    }

    override fun clear() {

    }

    override suspend fun rollback() {

    }

    private fun addShapeLayer() {
        val options = ShapeLayerOptions.from(
            KEY_SHAPE_LAYER,
            SHAPE_LAYER_Z_ORDER
        )
        shapeManager?.addLayer(options)
    }

    private fun createPolygonOptions(data: PointProvider): PolygonOptions? {
        val latlngs = data.points.map { it.toLatLng() }
        val points = MapPoints.fromLatLng(latlngs)
        val styles = createPolygonStyles(data)
        // Items for which ShapeStyler returns no style produce no options, and addPolygon then
        // skips them.
        styles ?: return null

        val options = PolygonOptions.from(points, PolygonStylesSet.from(styles))
        return options
    }

    private fun createPolygonStyles(data: PointProvider): PolygonStyles? {
        val value = config.getShapeStyleItems(data) ?: return null
        val color = context.getColor(value.color)
        // Stroke width is configured in dp and converted to pixels, while both colors are resource
        // ids.
        val strokeWidth = context.dpToPx(value.strokeWidth)
        val strokeColor = context.getColor(value.strokeColor)
        return PolygonStyles.from(color, strokeWidth.toFloat(), strokeColor)
    }

    private fun addPolygon(data: PointProvider) {
        val options = createPolygonOptions(data) ?: return
        shapeLayer?.addPolygon(options)
    }

    fun updatePolygons(dataItems: List<PointProvider>) {
        // An empty list therefore leaves the layer with no polygons.
        shapeLayer?.removeAll()
        dataItems.forEach { dataItem ->
            addPolygon(dataItem)
        }
    }

    companion object {
        private const val KEY_SHAPE_LAYER = "KEY_SHAPE_LAYER"
        private const val SHAPE_LAYER_Z_ORDER = 10001
    }
}
