/*
 * Keeps the map's dim-screen layer in step with the paid outer boundaries of service regions,
 * drawn in a yellow fill. drawAddChargeRegions keys each region by an id built from the first
 * point of its paid boundary. It then compares those keys with regionPolygons: new keys go through
 * addPolygons and stale ones through removePolygons. clearAddChargeRegions drops every recorded
 * polygon. Both public methods lock on regionPolygons, which maps each id to the Polygon the layer
 * returned, so the comparison and the layer updates happen as one step.
 */
package app.map.region

import android.app.Activity
import app.attribution.toMapPoint
import app.bike.res.ColorResources
import androidx.core.content.ContextCompat
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.shape.DimScreenLayer
import com.kakao.vectormap.shape.LatLngVertex
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyle
import com.kakao.vectormap.shape.PolygonStyles
import com.brisavik.newbike.domain.model.ServiceRegion

class ChargeRegionOverlay(activity: Activity) : PolygonIdProvider {
    /**
     * Record of what is on the layer, read and written only while a public method holds its lock.
     */
    private val regionPolygons: MutableMap<String, Polygon> = mutableMapOf()
    private val fillColor = ContextCompat.getColor(activity, ColorResources.bike_region_yellow)
    /**
     * Built on first use, after fillColor is set, and shared by every ring this overlay adds.
     */
    private val styles by lazy {
        PolygonStyles.from(PolygonStyle.from(fillColor))
    }

    private fun addPolygons(
        dimScreenLayer: DimScreenLayer,
        newRegions: Map<String, ServiceRegion>
    ) {
        // Regions without a paid boundary get no shape. Only the first ring of the paid boundary
        // forms the outline, and an empty ring gives an empty point list.
        newRegions
            .filter { it.value.paidOutBound != null }
            .forEach { (regionId, serviceRegion) ->
                val options = PolygonOptions
                    .from(regionId)
                    .apply {
                        // Exterior rings with at least three points are cut out of the paid area as holes
                        addPolygon(
                            MapPoints.fromLatLng(
                                serviceRegion.paidOutBound?.firstOrNull()
                                    ?.map { it.toMapPoint() }.orEmpty()
                            ).setHolePoints(
                                *serviceRegion.exterior
                                    .filter { it.size >= 3 }
                                    .map { holePolygon ->
                                        LatLngVertex.from(holePolygon.map { it.toMapPoint() })
                                    }
                                    .toTypedArray()
                            ),
                            polygonStyles
                        )
                        // Each interior ring becomes its own filled shape inside the same options,
                        // with no holes.
                        for (interiorPolygon in serviceRegion.interior) {
                            addPolygon(
                                MapPoints.fromLatLng(
                                    interiorPolygon.map { it.toMapPoint() }
                                ),
                                polygonStyles
                            )
                        }
                    }
                // A region is recorded only when the layer returns a Polygon, so a failed add is
                // tried again on the next draw call.
                dimScreenLayer.addPolygon(options)?.let {
                    regionPolygons[regionId] = it
                }
            }
    }

    private fun removePolygons(
        dimScreenLayer: DimScreenLayer,
        deleteRegions: Map<String, Polygon>
    ) {
        // Forgets the ids first, then removes all stale shapes from the layer in one call; an
        // empty map skips the layer call.
        if (deleteRegions.isNotEmpty()) {
            deleteRegions.forEach { (regionId, _) ->
                regionPolygons.remove(regionId)
            }
            dimScreenLayer.remove(*deleteRegions.values.toTypedArray())
        }
    }

    fun clearAddChargeRegions(map: KakaoMap) {
        synchronized(regionPolygons) {
            if (regionPolygons.isNotEmpty()) {
                // If the dim-screen manager or layer is null, the shapes stay on the map, yet the
                // record is still cleared.
                map.dimScreenManager?.dimScreenLayer?.remove(
                    *regionPolygons.values.toTypedArray()
                )
                regionPolygons.clear()
            }
        }
    }

    fun drawAddChargeRegions(map: KakaoMap, serviceRegions: List<ServiceRegion>) {
        synchronized(regionPolygons) {
            // polygon[0][0] is the first point of the first paid ring, so an empty boundary
            // throws; regions sharing that point get the same id and toMap keeps the last one.
            val newRegions = serviceRegions
                .mapNotNull { region ->
                    region.paidOutBound?.let { polygon ->
                        getPolygonId("charge", polygon[0][0]) to region
                    }
                }
                .toMap()

            // Example: drawn ids {A, B} and new ids {B, C} give addRegions {C} and deleteRegions
            // {A}. B keeps its existing shape even if its rings changed.
            val addRegions = newRegions.filter { it.key !in regionPolygons.keys }
            val deleteRegions = regionPolygons.filter { it.key !in newRegions.keys }
            // With no layer available, neither step runs and regionPolygons stays as it was.
            map.dimScreenManager?.dimScreenLayer?.let { dimScreenLayer ->
                addPolygons(dimScreenLayer, addRegions)
                removePolygons(dimScreenLayer, deleteRegions)
            }
        }
    }

    private val polygonStyles: PolygonStyles get() = styles

    companion object
}
