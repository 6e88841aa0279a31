/*
 * Turns a size into an offset one full height downward.
 */
package ixdador.content

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

private object IntSizeToBottomOffset : Function1<IntSize, IntOffset> {
    /**
     * Example: a 300×120 size gives IntOffset(0, 120).
     */
    override fun invoke(size: IntSize): IntOffset = IntOffset(0, size.height)
}
