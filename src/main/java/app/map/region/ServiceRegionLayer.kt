/*
 * Keeps a KakaoMap dim-screen layer in step with a list of service regions, adding polygons for
 * regions not yet shown and removing polygons whose region is no longer listed. Each region is
 * keyed by an id made from the prefix "service" and its first vertex. When brandCode is "KAKAO"
 * the full exterior and interior geometry is drawn; otherwise the paid-out bound is drawn. Adding
 * is asynchronous: ids wait in pendingPolygonIds until the creation callback moves them into
 * polygons and shows the layer. Both collections are only touched while holding the polygons lock.
 */
package app.map.region

import android.app.Activity
import androidx.core.content.ContextCompat
import app.attribution.toMapPoint
import app.bike.res.ColorResources
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.shape.DimScreenLayer
import com.kakao.vectormap.shape.LatLngVertex
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyle
import com.kakao.vectormap.shape.PolygonStyles
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ServiceRegion

/**
 * 서비스 지역 폴리곤을 관리하는 레이어
 */
class ServiceRegionLayer(
    activity: Activity
) : PolygonIdProvider {

    companion object

    /**
     * Polygons the layer has confirmed as created, keyed by polygon id; this map also serves as
     * the lock for both id collections.
     */
    private val polygons = mutableMapOf<String, Polygon>()
    /**
     * Ids requested from the layer whose creation callback has not yet arrived. Guarded by the
     * lock of polygons.
     */
    private val pendingPolygonIds = mutableSetOf<String>()
    /**
     * Resolved once at construction and reapplied to the layer on every update.
     */
    private val regionColor = ContextCompat.getColor(activity, ColorResources.bike_region_black)
    /**
     * Built on first use and shared by every polygon this layer adds.
     */
    private val polygonStylesLazy = lazy { PolygonStyles.from(PolygonStyle.from(0)) }

    /**
     * One callback instance is passed to every add call, so all creation reports go through
     * onPolygonsCreated.
     */
    private val polygonCreateCallback =
        DimScreenLayer.OnPolygonCreateCallback { mapView, createdPolygons ->
            onPolygonsCreated(mapView, createdPolygons)
        }

    /**
     * Hides the layer and removes every tracked polygon. If the dim-screen layer is unavailable,
     * the map is still emptied, so later updates will add the regions again.
     */
    fun clearServiceRegions(map: KakaoMap) {
        synchronized(polygons) {
            if (polygons.isNotEmpty()) {
                map.dimScreenManager?.dimScreenLayer?.also { mapView ->
                    mapView.visible = false
                    mapView.remove(*polygons.values.toTypedArray())
                }
                polygons.clear()
            }
        }
    }

    fun drawServiceRegions(map: KakaoMap, brandCode: String, serviceRegions: List<ServiceRegion>) {
        if (brandCode == "KAKAO") {
            updateKakaoRegions(map, serviceRegions)
        } else {
            updateOtherRegions(map, serviceRegions)
        }
    }

    /**
     * Each region becomes one PolygonOptions with its id. Interior rings with fewer than three
     * points are dropped.
     */
    private fun addRegionPolygons(mapView: DimScreenLayer, newRegions: Map<String, ServiceRegion>) {
        val newRegionPolygonOptions = newRegions.map { entry ->
            val polygonId = entry.key
            val serviceRegion = entry.value
            PolygonOptions
                .from(polygonId)
                .also { options ->
                    val holePoints = serviceRegion
                        .interior
                        .filter { p: List<Location> -> p.size >= 3 }
                        .map { p: List<Location> ->
                            LatLngVertex.from(p.map { it.toMapPoint() })
                        }
                        .toTypedArray()
                    // The same holes go on every exterior ring. For example, two exterior rings
                    // and one valid interior ring give two polygons that both carry that hole.
                    serviceRegion.exterior.forEach { p: List<Location> ->
                        options.addPolygon(
                            MapPoints.fromLatLng(p.map { it.toMapPoint() })
                                .setHolePoints(*holePoints),
                            getPolygonStyles()
                        )
                    }
                }
        }

        // Skips the layer call when there is nothing new to add.
        if (newRegionPolygonOptions.isNotEmpty()) {
            mapView.addMapPointPolygons(newRegionPolygonOptions.toTypedArray(), polygonCreateCallback)
        }
    }

    /**
     * The first paid-out ring is the outline and the rest are holes; rings under three points are
     * dropped. If the bound is empty, the outline has no points.
     */
    private fun addPaidOutRegionPolygons(mapView: DimScreenLayer, newRegions: Map<String, ServiceRegion>) {
        val newRegionPolygonOptions = newRegions.map { entry ->
            val polygonId = entry.key
            val serviceRegion = entry.value
            // A region without a paid-out bound adds nothing.
            val paidOutBound = serviceRegion.paidOutBound ?: return@map null
            PolygonOptions
                .from(polygonId)
                .also { options ->
                    val exterior = MapPoints.fromLatLng(
                        paidOutBound.firstOrNull()?.map { it.toMapPoint() } ?: emptyList()
                    )
                    val interior = paidOutBound
                        .drop(1)
                        .filter { p: List<Location> -> p.size >= 3 }
                        .map { p: List<Location> ->
                            LatLngVertex.from(p.map { it.toMapPoint() })
                        }
                        .toTypedArray()
                    options.addPolygon(exterior.setHolePoints(*interior), getPolygonStyles())
                }
        }.filterNotNull()

        if (newRegionPolygonOptions.isNotEmpty()) {
            mapView.addMapPointPolygons(newRegionPolygonOptions.toTypedArray(), polygonCreateCallback)
        }
    }

    override fun getPolygonId(prefix: String, location: Location): String {
        return "$prefix-${location.latitude},${location.longitude}"
    }

    /**
     * Returns the same shared styles instance on each call.
     */
    private fun getPolygonStyles() = polygonStylesLazy.value

    /**
     * Runs once per add batch. It moves each created id from pending to tracked, then shows the
     * layer, which the update hid while adding.
     */
    private fun onPolygonsCreated(mapView: DimScreenLayer, createdPolygons: Array<Polygon>) {
        synchronized(polygons) {
            createdPolygons.forEach { p: Polygon ->
                pendingPolygonIds.remove(p.id)
                polygons[p.id] = p
            }
        }
        mapView.visible = true
    }

    /**
     * Called with the lock held. Forgets the ids first, then removes the polygons from the layer.
     */
    private fun removeKakaoPolygons(mapView: DimScreenLayer, deleteRegions: Map<String, Polygon>) {
        if (deleteRegions.isNotEmpty()) {
            deleteRegions.keys.forEach { p: String ->
                polygons.remove(p)
            }
            mapView.remove(*deleteRegions.values.toTypedArray())
        }
    }

    private fun removeOtherPolygons(mapView: DimScreenLayer, deleteRegions: Map<String, Polygon>) {
        if (deleteRegions.isNotEmpty()) {
            deleteRegions.keys.forEach { p: String ->
                polygons.remove(p)
            }
            mapView.remove(*deleteRegions.values.toTypedArray())
        }
    }

    /**
     * Requires every region to have a first exterior ring with at least one point, or the index
     * lookup throws. Regions whose first vertices are equal share an id, and associateBy keeps
     * only the last of them.
     */
    private fun updateKakaoRegions(map: KakaoMap, serviceRegions: List<ServiceRegion>) {
        synchronized(polygons) {
            val registeredRegions = serviceRegions
                .associateBy { getPolygonId(
                    prefix = "service",
                    location = it.exterior[0][0]
                ) }

            // 새롭게 추가된 폴리곤 ID
            val newRegions = registeredRegions.filterKeys { k ->
                !polygons.keys.contains(k) && !pendingPolygonIds.contains(k)
            }
            // 삭제된 폴리곤 ID
            val deleteRegions = polygons.filterKeys { k -> !registeredRegions.keys.contains(k) }

            // If the layer is unavailable, nothing is removed or added, and no id is marked
            // pending.
            map.dimScreenManager?.dimScreenLayer?.also { mapView ->
                if (newRegions.isNotEmpty()) {
                    // Hidden only when something is being added, so regions appear together once
                    // the callback runs.
                    mapView.visible = false
                }
                mapView.setColor(regionColor)

                // 삭제된 폴리곤 처리
                removeKakaoPolygons(mapView, deleteRegions)
                // Marked before the call: the layer may report the creation before it returns.
                pendingPolygonIds.addAll(newRegions.keys)
                addRegionPolygons(mapView, newRegions)
            }
        }
    }

    /**
     * Regions without a paid-out bound are left out of the key set, so a polygon already shown for
     * such a region is deleted. Duplicate ids keep the last region.
     */
    private fun updateOtherRegions(map: KakaoMap, serviceRegions: List<ServiceRegion>) {
        synchronized(polygons) {
            val registeredRegions = serviceRegions
                .mapNotNull { p ->
                    val paidOutBound = p.paidOutBound ?: return@mapNotNull null
                    val id = getPolygonId(prefix = "service", location = paidOutBound[0][0])
                    id to p
                }.toMap()

            // 새롭게 추가된 폴리곤 ID
            val newRegions = registeredRegions.filterKeys { k: String ->
                !polygons.keys.contains(k) && !pendingPolygonIds.contains(k)
            }
            // 삭제된 폴리곤 ID
            val deleteRegions = polygons.filterKeys { k -> !registeredRegions.keys.contains(k) }

            map.dimScreenManager?.dimScreenLayer?.also { mapView ->
                if (newRegions.isNotEmpty()) {
                    mapView.visible = false
                }
                mapView.setColor(regionColor)

                // 삭제된 폴리곤 처리
                removeOtherPolygons(mapView, deleteRegions)
                // Pending ids are excluded from newRegions above, so an update that arrives before
                // the callback does not add the same polygon again.
                pendingPolygonIds.addAll(newRegions.keys)
                addPaidOutRegionPolygons(mapView, newRegions)
            }
        }
    }
}
