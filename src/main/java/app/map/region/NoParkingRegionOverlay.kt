/*
 * Keeps the dim-screen layer in step with no-parking polygons, drawn in a red fill.
 * drawNoParkingRegions keys each polygon by an id built from its first location. It adds shapes
 * for new keys, removes shapes for keys no longer present, and then shows the layer.
 * clearNoParkingRegions removes every recorded shape. Both public methods lock on regionPolygons,
 * which maps each id to the Polygon the layer returned.
 */
package app.map.region

import android.app.Activity
import app.attribution.toMapPoint
import app.bike.res.ColorResources
import androidx.core.content.ContextCompat
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.shape.DimScreenLayer
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyle
import com.kakao.vectormap.shape.PolygonStyles
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location

class NoParkingRegionOverlay(activity: Activity) : PolygonIdProvider {
    /**
     * Touched only while a public method holds its lock, and holds just the shapes the layer
     * accepted.
     */
    private val regionPolygons: MutableMap<String, Polygon> = mutableMapOf()
    private val fillColor = ContextCompat.getColor(activity, ColorResources.bike_region_red)
    private val styles by lazy {
        PolygonStyles.from(PolygonStyle.from(fillColor))
    }

    private fun addPolygons(
        dimScreenLayer: DimScreenLayer,
        newRegions: Map<String, List<Location>>
    ) {
        // Each no-parking polygon is a single ring without holes.
        newRegions.forEach { (noParkingRegionId, noParkingPolygonLocations) ->
            val polygon = PolygonOptions
                .from(noParkingRegionId)
                .apply {
                    addPolygon(
                        MapPoints.fromLatLng(
                            noParkingPolygonLocations.map { location -> location.toMapPoint() }
                        ),
                        polygonStyles
                    )
                }
            // Recording only a returned Polygon leaves a failed add to be tried again on the next
            // draw.
            dimScreenLayer.addPolygon(polygon)?.let {
                regionPolygons[noParkingRegionId] = it
            }
        }
    }

    private fun removePolygons(
        dimScreenLayer: DimScreenLayer,
        deleteRegions: Map<String, Polygon>
    ) {
        // Removes the ids from the record, then removes all stale shapes from the layer in one
        // call.
        if (deleteRegions.isNotEmpty()) {
            deleteRegions.forEach { (regionId, _) ->
                regionPolygons.remove(regionId)
            }
            dimScreenLayer.remove(*deleteRegions.values.toTypedArray())
        }
    }

    fun clearNoParkingRegions(map: KakaoMap) {
        synchronized(regionPolygons) {
            if (regionPolygons.isNotEmpty()) {
                // A null manager or layer leaves the shapes on the map, while the record is still
                // emptied.
                map.dimScreenManager?.dimScreenLayer?.remove(
                    *regionPolygons.values.toTypedArray()
                )
                regionPolygons.clear()
            }
        }
    }

    fun drawNoParkingRegions(map: KakaoMap, noParkingRegions: KickboardDestinationRegion) {
        synchronized(regionPolygons) {
            // it[0] throws on an empty polygon. Polygons sharing a first location get the same id,
            // and associateBy keeps the last one.
            val newRegions = noParkingRegions.noParking.associateBy {
                getPolygonId("noParking", it[0])
            }
            val addRegions = newRegions.filter { it.key !in regionPolygons.keys }
            val deleteRegions = regionPolygons.filter { it.key !in newRegions.keys }
            map.dimScreenManager?.dimScreenLayer?.let { dimScreenLayer ->
                addPolygons(dimScreenLayer, addRegions)
                removePolygons(dimScreenLayer, deleteRegions)
                // Makes the layer visible after every update, even when nothing was added or
                // removed.
                dimScreenLayer.setVisible(true)
            }
        }
    }

    private val polygonStyles: PolygonStyles get() = styles

    companion object
}
