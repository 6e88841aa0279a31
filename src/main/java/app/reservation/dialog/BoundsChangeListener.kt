/*
 * Invoked with a node's LayoutCoordinates, it overwrites the shared nullable Rect state with that
 * node's window-relative bounds on each call.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/**
 * 배치된 레이아웃의 window 기준 영역을 상태에 저장하는 콜백.
 */
internal class BoundsChangeListener(
    private val selectedSize: MutableState<Rect?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        selectedSize.value = it.boundsInWindow()
    }
}
