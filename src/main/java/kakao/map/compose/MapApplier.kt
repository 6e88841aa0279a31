package kakao.map.compose

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.CompositionContext
import app.overlay.LabelOverlay
import app.overlay.Overlay
import app.overlay.OverlayGroup
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.MapView
import com.kakao.vectormap.label.Label
import map.bitmap.RefCountedBitmapCache

/**
 * Applies the nodes of a map's content composition (labels, route lines, ...) to the map: each node
 * is an [Overlay] that adds itself to [map] when created and removes itself when taken out.
 */
internal class MapApplier(
    val map: KakaoMap,
    val mapView: MapView,
    val rootCompositionContext: CompositionContext,
    val bitmapCache: RefCountedBitmapCache,
) : AbstractApplier<Overlay>(OverlayGroup()) {

    /** The click callbacks of this map's content (see MapClickListenerUpdater). */
    val mapClickListeners = MapClickListeners()

    init {
        // A tapped label reaches the onClick of the composed Label that added it.
        map.setOnLabelClickListener { _, _, label -> labelOverlay(root as OverlayGroup, label)?.onLabelClick?.invoke(label) }
    }

    private fun labelOverlay(group: OverlayGroup, label: Label): LabelOverlay? = group.children.firstNotNullOfOrNull {
        if (it is LabelOverlay && it.overlay == label) it else (it as? OverlayGroup)?.let { child -> labelOverlay(child, label) }
    }

    override fun onClear() {
        root.onRemoved()
    }

    override fun insertBottomUp(index: Int, instance: Overlay) {
        (current as OverlayGroup).insertAt(index, instance)
    }

    override fun insertTopDown(index: Int, instance: Overlay) {
        // Inserted bottom-up.
    }

    override fun move(from: Int, to: Int, count: Int) {
        (current as OverlayGroup).move(from, to, count)
    }

    override fun remove(index: Int, count: Int) {
        (current as OverlayGroup).removeAt(index, count)
    }
}
