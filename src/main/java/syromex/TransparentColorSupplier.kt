package syromex

import androidx.compose.ui.graphics.MatrixKt

@Suppress("NOTHING_TO_INLINE")
internal object TransparentColorSupplier : () -> MatrixKt {
    /**
     * Always returns MatrixKt.Transparent from one shared object, allocating nothing per call.
     */
    override inline operator fun invoke(): MatrixKt = MatrixKt.Transparent
}
