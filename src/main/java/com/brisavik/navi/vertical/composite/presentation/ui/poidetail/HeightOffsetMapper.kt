/*
 * Maps a measured size to an offset one full height down, e.g. height 120 gives (0, 120).
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object HeightOffsetMapper : Function1<IntSize, IntOffset> {
    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(x = 0, y = size.height)
    }
}
