package syromex

import androidx.compose.ui.graphics.Color

@Suppress("NOTHING_TO_INLINE")
internal object TransparentColorSupplier : () -> Color {
    /**
     * Always returns Color.Transparent from one shared object, allocating nothing per call.
     */
    override inline operator fun invoke(): Color = Color.Transparent
}
