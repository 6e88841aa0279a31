/*
 * Graphics-layer block that copies the Animatable's current value to both scale axes, keeping the
 * scaling uniform.
 */
package app.text.styled

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

private class ApplyScaleLayer(
    private val scale: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.scaleX = scale.value
        layerScope.scaleY = scale.value
    }
}
