package app.ui.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates

private class SheetPositionLambda(
  private val offset: State<Float>,
  private val state: BottomSheetState2,
  private val containerHeight: Float,
  private val onAnchorChanged: (Int) -> Unit,
  private val visibleState: MutableState<Boolean>,
) : Function1<LayoutCoordinates, Unit> {

  override fun invoke(layoutCoordinates: LayoutCoordinates) {
    val sheetSize = layoutCoordinates.size
    // Stores the measured height only when it differs from the offset. Once it is stored, the
    // height lambda stops using its fallback.
    if (offset.value != sheetSize.height.toFloat()) {
      state.bottomSheetViewHeight = sheetSize.height.toFloat()
      state.bottomSheetSizeInitialized = true
    }
    val sheetTop = state.offset.value
    // With a container of 1000 and a sheet top of 400, the sheet height is 600.
    val sheetHeight = (containerHeight - sheetTop).toInt()
    state.sheetHeight.value = sheetHeight
    // Float keys must equal the top exactly, so positions between anchors update nothing below.
    val anchor = state.forkAnchors.keys.firstOrNull { key -> key == sheetTop }
    if (anchor != null) {
      state.currentAnchor = anchor
      // the fixedHeight is only updated when it differs from the sheet height
      if (state.fixedHeight != sheetHeight) {
        state.fixedHeight = sheetHeight
        if (visibleState.value) {
          onAnchorChanged(sheetHeight)
          // after one-time capture, the state goes false,
          // so further anchor positions don't get captured
          visibleState.value = false
        }
      }
    }
  }
}
