/*
 * Adapts a press handler that takes no arguments to an Offset callback, discarding the offset.
 */
package syromex

import androidx.compose.ui.geometry.Offset

internal class PressActionAdapter(
    private val onPress: () -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onPress()
    }
}
