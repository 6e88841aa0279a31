/*
 * Wraps an IndicationInstance as a DrawModifier so that the instance draws its indication during
 * the modifier's content draw pass.
 */
@file:Suppress("DEPRECATION_ERROR")

package indication

import androidx.compose.foundation.IndicationInstance
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class IndicationDrawer(
    val indicationInstance: IndicationInstance,
) : DrawModifier {
    override fun ContentDrawScope.draw() {
        // run puts the instance in scope together with the ContentDrawScope receiver, and
        // drawIndication needs both.
        indicationInstance.run {
            drawIndication()
        }
    }
}
