/*
 * Keeps two sets of map labels, foreground and background, each keyed by its MapLayerItem, in step
 * with item lists that callers pass in. init must run first: it stores the KakaoMap label manager
 * and creates the configured label layers, and until then every layer lookup yields null, so adds
 * are skipped. Updates diff the new list against the current map by id and equality, remove stale
 * labels, and build labels for the rest from the styler's rank, text and per-zoom styles plus one
 * bitmap per item. rollback rebuilds both sets and replays the last layer visibility.
 */
package app.map.camera

import android.content.Context
import android.graphics.Color
import app.map.style.LabelStyler
import app.map6.MapLayerItem
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.LabelManager
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelStyles
import com.kakao.vectormap.label.LabelTextBuilder
import com.kakao.vectormap.label.LabelTransition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import map.bitmap2.BitmapProvider
import java.util.concurrent.ConcurrentHashMap

class MarkerLayerManager(
    private val context: Context,
    private val bitmapGenerator: BitmapProvider,
    private val kakaoMapLabelConfig: LabelStyler,
) : MapController {
    /**
     * Foreground labels, filled one label per item through refreshMarkers and addMarker.
     */
    private val markers = ConcurrentHashMap<MapLayerItem, Label>()
    /**
     * Background labels, filled in per-layer batches through syncMarkers.
     */
    internal val backgroundMarkers = ConcurrentHashMap<MapLayerItem, Label>()
    /**
     * Last map given to updateVisibleMarkerLayers, replayed by rollback; null until that first
     * call.
     */
    private var visibleMarkerLayers: Map<String, Boolean>? = null
    private var labelManager: LabelManager? = null

    // Adds the items layer by layer in one batch per layer and maps the created labels back by tag.
    private suspend fun addLabelsToLayers(
        markerItemMap: ConcurrentHashMap<MapLayerItem, Label>,
        markerItems: List<MapLayerItem>
    ){
        // Each created label carries its item id as tag, so this index maps it back to its item;
        // if ids repeat, associateBy keeps the last item for that id.
        val itemById = markerItems.associateBy { it.id }
        markerItems.groupBy { it.layerId }.forEach { (layerId, markers) ->
            val layer = getLayer(layerId) ?: return@forEach
            val options = markers.map { markerItem -> buildLabelOptions(markerItem) }
            // A null result from addLabels records nothing for the group.
            layer.addLabels(options)?.forEach { label ->
                itemById[label.tag]?.let { item -> markerItemMap[item] = label }
            }
        }
    }

    private fun addLabelLayers() {
        for (layerItem in kakaoMapLabelConfig.labelLayerItems) {
            val layerOptions =
                LabelLayerOptions.from(layerItem.key).setOrderingType(layerItem.orderingType)
                    .setCompetitionUnit(layerItem.competitionUnit)
                    .setCompetitionType(layerItem.competitionType)
                    .setZOrder(layerItem.zOrder)

            // Does nothing while labelManager is null, so init sets it before calling this.
            labelManager?.addLayer(layerOptions)
        }
    }

    private suspend fun addMarker(
        markerItemMap: ConcurrentHashMap<MapLayerItem, Label>,
        markerItem: MapLayerItem
    ) {
        // createLabel gives null when the layer is missing, and the map is then left unchanged.
        val iconLabel = createLabel(markerItem) ?: return
        markerItemMap[markerItem] = iconLabel
    }

    private suspend fun createLabel(markerItem: MapLayerItem): Label? {
        val options = buildLabelOptions(markerItem)
        return getLayer(markerItem.layerId)?.addLabel(options)
    }

    internal fun removeLabels(targetMap: ConcurrentHashMap<MapLayerItem, Label>) {
        // Each label is taken off the map before the entries are dropped.
        targetMap.values.forEach { it.remove() }
        targetMap.clear()
    }

    /**
     * Any exception from the lookup becomes null, the same as a missing layer.
     */
    private fun getLayer(layerId: String): LabelLayer? = runCatching {
        labelManager?.getLayer(layerId)
    }.getOrNull()

    private suspend fun buildLabelOptions(markerItem: MapLayerItem): LabelOptions {
        val styles = buildLabelStyles(markerItem)
        val wgs84 = markerItem.mapPlaceInfo.mapWgs84
        val rank = kakaoMapLabelConfig.getMarkerRank(markerItem)
        return LabelOptions.from(LatLng.from(wgs84.latitude, wgs84.longitude))
            .setTag(markerItem.id)
            .setStyles(styles)
            .setVisible(true)
            .apply {
                // Text is only set when the styler returns some.
                kakaoMapLabelConfig.getMarkerText(markerItem)?.let {
                    setTexts(LabelTextBuilder().setTexts(it))
                }
            }
            .setRank(rank.toLong())
    }

    private suspend fun buildLabelStyles(markerItem: MapLayerItem): LabelStyles {
        val bitmap = bitmapGenerator.getMarkerBitmap(markerItem)

        // Styles are sorted by minimum zoom, with null counted as 0; items with 15, null and 10
        // come out as null, 10, 15. All styles share the one bitmap.
        return LabelStyles.from(
            kakaoMapLabelConfig.getLabelStyleItems(markerItem).sortedBy { it.minZoomLevel ?: 0 }
                .map { item ->
                    LabelStyle.from(bitmap)
                        .apply {
                            // With no minimum zoom the style keeps its default zoom level.
                            item.minZoomLevel?.let { setZoomLevel(it) }
                            setAnchorPoint(item.anchorPoint)
                            setIconTransition(LabelTransition.from(
                                item.enterTransition,
                                item.exitTransition
                            ))
                        }
                        .setTextStyles(item.textSize, Color.parseColor("#222222"), 2, Color.WHITE)
                }
        )
    }

    internal suspend fun syncMarkers(
        newItems: List<MapLayerItem>,
        targetMap: ConcurrentHashMap<MapLayerItem, Label>
    ) {
        // With nothing to diff against, the whole list is added in one batch per layer.
        if (targetMap.isEmpty()) {
            addLabelsToLayers(targetMap, newItems)
            return
        }

        // Remove labels whose item is no longer present or has changed.
        val newById = newItems.associateBy { it.id }
        val iterator = targetMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // An entry survives only if an item with the same id exists and equals the stored key;
            // a stored item whose rank changed fails this, loses its label, and is added again
            // below as a new item.
            if (newById[entry.key.id] != entry.key) {
                entry.value.remove()
                iterator.remove()
            }
        }

        // Membership uses MapLayerItem's equals and hashCode.
        val newMarkers = newItems.filter { it !in targetMap.keys }
        addLabelsToLayers(targetMap, newMarkers)
    }


    private suspend fun refreshMarkers(
        newItems: List<MapLayerItem>,
        targetMap: ConcurrentHashMap<MapLayerItem, Label>
    ) {
        // Same diff as syncMarkers, but new items are added one label per item instead of in layer
        // batches.
        if (targetMap.isNotEmpty()) {
            // Remove labels whose item is no longer present or has changed.
            val newById = newItems.associateBy { it.id }
            val iterator = targetMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (newById[entry.key.id] != entry.key) {
                    entry.value.remove()
                    iterator.remove()
                }
            }

            newItems.forEach { markerItem ->
                if (targetMap[markerItem] == null) {
                    addMarker(targetMap, markerItem)
                }
            }
        } else {
            newItems.forEach { markerItem -> addMarker(targetMap, markerItem) }
        }
    }

    /**
     * Keeps the same Label object, changing its rank and styles in place, then moves it from
     * oldItem's key to newItem's; position and text are not touched.
     */
    private suspend fun updateMarker(
        markerItemMap: HashMap<MapLayerItem, Label>,
        oldItem: MapLayerItem,
        newItem: MapLayerItem
    ) {
        val label = markerItemMap[oldItem] ?: return
        val rank = kakaoMapLabelConfig.getMarkerRank(newItem)
        val newStyles = buildLabelStyles(newItem)
        label.apply {
            changeRank(rank.toLong())
            changeStyles(newStyles)
        }
        markerItemMap.remove(oldItem)
        markerItemMap[newItem] = label
    }

    /**
     * Labels are not removed here; only removeLabels or the update calls take them off.
     */
    override fun clear() {}

    fun getMarkerItem(label: Label): MapLayerItem? {
        // Linear search of the foreground map first, then the background map; the first match
        // wins.
        return markers.entries.find { it.value == label }?.key
            ?: backgroundMarkers.entries.find { it.value == label }?.key
    }

    override fun init(kakaoMap: KakaoMap) {
        labelManager = kakaoMap.labelManager
        addLabelLayers()
    }

    override suspend fun rollback() {
        (markers.keys.toList()).also { items ->
            markers.clear()
            refreshMarkers(items, markers)
        }

        (backgroundMarkers.keys.toList()).also { items ->
            backgroundMarkers.clear()
            // The cleared map sends syncMarkers to its batch-add branch.
            syncMarkers(items, backgroundMarkers)
        }

        // Replays the stored visibility so the rebuilt layers match it.
        visibleMarkerLayers?.apply {
            updateVisibleMarkerLayers(this)
        }
    }

    suspend fun updateBackgroundMarkers(newItems: List<MapLayerItem>) {
        // Background updates run on Dispatchers.IO, while updateMarkers stays on the caller's
        // context.
        withContext(Dispatchers.IO) {
            // An empty list removes every background label instead of diffing.
            if (newItems.isEmpty()) {
                removeLabels(backgroundMarkers)
                return@withContext
            }
            syncMarkers(newItems, backgroundMarkers)
        }
    }

    suspend fun updateMarkers(newItems: List<MapLayerItem>) {
        if (newItems.isEmpty()) {
            removeLabels(markers)
        } else {
            refreshMarkers(newItems, markers)
        }
    }

    fun updateVisible(layerId: String, isVisible: Boolean) {
        // An unknown layer id is ignored.
        getLayer(layerId)?.apply {
            setVisible(isVisible)
        }
    }

    fun updateVisibleMarkerLayers(visibleMarkerLayers: Map<String, Boolean>) {
        visibleMarkerLayers.forEach { (layerId, isVisible) ->
            getLayer(layerId)?.setVisible(isVisible)
        }
        // Stored after applying, even when some layers were missing, so rollback can replay it.
        this.visibleMarkerLayers = visibleMarkerLayers
    }

    companion object
}
