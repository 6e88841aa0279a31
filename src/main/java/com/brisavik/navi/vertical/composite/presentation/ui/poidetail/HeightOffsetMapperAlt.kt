/*
 * Same mapping using positional arguments: x stays 0 and y equals the size's height.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object HeightOffsetMapperAlt : Function1<IntSize, IntOffset> {
    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(0, size.height)
    }
}
