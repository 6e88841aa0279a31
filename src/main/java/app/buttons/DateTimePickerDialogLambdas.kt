/*
 * Shared composable lambdas: one empty slot and two 24 dp white fading edges.
 */
package app.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object DateTimePickerDialogLambdas {
    internal val lambda1: @Composable (() -> Unit) = { }
    internal val lambda2: @Composable (() -> Unit) =
        { FadingEdge(height = 24.dp, topColor = Color(0xFFFFFFFF), bottomColor = Color(0xB3FFFFFF)) }
    /**
     * Reverses lambda2's colors, turning opaque white at the bottom instead of the top.
     */
    internal val lambda3: @Composable (() -> Unit) =
        { FadingEdge(height = 24.dp, topColor = Color(0xB3FFFFFF), bottomColor = Color(0xFFFFFFFF)) }
}
