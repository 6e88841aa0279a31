/*
 * Adapts an animation's per-frame block into a plain float listener, passing the current animated
 * value each frame.
 */
package app.ui.compose2

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D

/**
 * Forwards each animated value to [callback].
 */
class AnimateToCallback(private val callback: ((Float) -> Unit)?) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(state: AnimationScope<Float, AnimationVector1D>) {
        // A null callback makes every frame a no-op.
        callback?.invoke(state.value)
    }
}
