package kakao.map.compose

import app.overlay.Overlay
import com.kakao.vectormap.KakaoMap

/**
 * A map content node holding one map listener: [value] is set on [map] when the node is attached
 * and cleared (set to null) when the node is removed.
 */
internal class ClickListenerNode<L>(
    private val map: KakaoMap,
    private val value: L,
    private val set: (KakaoMap, L) -> Unit,
) : Overlay {
    override fun onAttached() {
        set(map, value)
    }

    override fun onRemoved() {
        // The map's setters take null to drop the listener.
        @Suppress("UNCHECKED_CAST")
        set(map, null as L)
    }
}
