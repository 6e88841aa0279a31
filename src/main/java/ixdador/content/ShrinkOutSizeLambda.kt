package ixdador.content

import androidx.compose.ui.unit.IntSize

/** shrinkOut 의 목표 크기: 너비는 유지하고 높이는 0. */
internal object ShrinkOutSizeLambda : (IntSize) -> IntSize {
    /**
     * Collapses vertically only: a 360x200 content ends at 360x0.
     */
    override fun invoke(fullSize: IntSize): IntSize = IntSize(fullSize.width, 0)
}
