/*
 * Offsets downward by the full height with x fixed at 0, so 80×40 gives (0, 40).
 */
package ixdador.content

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

private object IntSizeToBottomOffsetAlt : Function1<IntSize, IntOffset> {
    override fun invoke(size: IntSize): IntOffset = IntOffset(0, size.height)
}
