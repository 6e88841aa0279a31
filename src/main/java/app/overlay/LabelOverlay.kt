package app.overlay

import com.kakao.vectormap.label.Label

/**
 * A label node of a map composition. Labels composed inside its content are its children, so they
 * are removed with it.
 */
internal open class LabelOverlay(
    val overlay: Label,
    var onLabelClick: (Label) -> Unit,
) : OverlayGroup() {

    override fun onRemoved() {
        super.onRemoved()
        overlay.remove()
    }
}
