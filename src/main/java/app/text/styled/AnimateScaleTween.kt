package app.text.styled

import J0.n0_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

private class AnimateScaleTween(
    private val scale: Animatable<Float, AnimationVector1D>,
    private val target: n0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the 300 ms tween finishes, or until a newer animation on scale cancels
        // it.
        scale.animateTo(targetScale(target), animationSpec = tween(300))
    }
}
