/*
 * Keeps a map label animating by re-adding it to its animator and restarting the animator on each
 * stop, and halts that animator before taking the label off the map.
 */
package app.overlay

import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelAnimator
import com.kakao.vectormap.label.OnLabelAnimationStopListener

internal class AnimatedLabelOverlay(
    overlay: Label,
    onLabelClick: (Label) -> Unit,
    val animator: LabelAnimator
) : LabelOverlay(overlay, onLabelClick) {

    // Restarts the animation with the label each time it stops.
    val onStopListener: OnLabelAnimationStopListener =
        OnLabelAnimationStopListener { _ ->
            animator.addLabels(overlay)
            animator.start()
        }

    /**
     * Replaces the inherited removal rather than extending it, so the animator is stopped before
     * the label is removed.
     */
    override fun onRemoved() {
        animator.stop()
        overlay.remove()
    }
}
