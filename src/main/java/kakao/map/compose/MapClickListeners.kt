/*
 * Registers KakaoMap listeners from Compose: MapClickListenerUpdater reads the callback holder
 * kept on the current MapApplier and, for each of four listener kinds, emits a ClickListenerNode
 * only when that callback is non-null. Each node is built with the applier's map, the matching
 * KakaoMap setter and a listener object.
 */
package kakao.map.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.currentComposer
import com.kakao.vectormap.KakaoMap

@Composable
internal fun MapClickListenerUpdater() {
    // The cast assumes a composition whose applier is a MapApplier; any other applier throws
    // ClassCastException.
    val mapClickListeners = (currentComposer.applier as MapApplier).mapClickListeners

    clickListenerNode(
        callback = mapClickListeners::onMapPaddingChange,
        set = KakaoMap::setOnPaddingChangeListener,
        value = KakaoMap.OnPaddingChangeListener { _ -> mapClickListeners.onMapPaddingChange?.invoke() },
    )
    clickListenerNode(
        callback = mapClickListeners::onMapClick,
        set = KakaoMap::setOnMapClickListener,
        value = KakaoMap.OnMapClickListener { _, position, _, _ -> mapClickListeners.onMapClick?.invoke(position) },
    )
    // Compass events with a null compass are dropped and never reach the callback.
    clickListenerNode(
        callback = mapClickListeners::onCompassClick,
        set = KakaoMap::setOnCompassClickListener,
        value = KakaoMap.OnCompassClickListener { _, compass -> if (compass != null) mapClickListeners.onCompassClick?.invoke(compass) },
    )
    clickListenerNode(
        callback = mapClickListeners::onPoiClick,
        set = KakaoMap::setOnPoiClickListener,
        value = KakaoMap.OnPoiClickListener { _, latLng, poiId, poiName -> mapClickListeners.onPoiClick?.invoke(latLng!!, poiId!!, poiName!!) },
    )
}

@Composable
private fun clickListenerNodeIfPresent(
    callback: () -> Any?,
    factory: () -> ClickListenerNode<*>,
) {
    // The callback is checked during composition, so a null callback emits no node. The empty
    // update means a node keeps its first listener, but each listener looks up the callback when
    // an event fires.
    if (callback() != null) {
        ComposeNode<ClickListenerNode<*>, MapApplier>(
            factory = factory,
            update = {},
        )
    }
}

@Composable
private fun <L> clickListenerNode(
    callback: () -> Any?,
    set: (KakaoMap, L) -> Unit,
    value: L,
) {
    // The applier is read here so that the factory lambda, which runs only when a node is created,
    // can capture its map.
    val mapApplier = currentComposer.applier as MapApplier
    clickListenerNodeIfPresent(
        callback = callback,
        factory = {
            ClickListenerNode(
                map = mapApplier.map,
                value = value,
                set = set,
            )
        }
    )
}
