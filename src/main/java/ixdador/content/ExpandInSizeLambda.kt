package ixdador.content

import androidx.compose.ui.unit.IntSize

/** expandIn 의 시작 크기: 너비는 유지하고 높이는 0. */
internal object ExpandInSizeLambda : (IntSize) -> IntSize {
    /**
     * Expands vertically only: a 360x200 content starts at 360x0.
     */
    override fun invoke(fullSize: IntSize): IntSize = IntSize(fullSize.width, 0)
}
