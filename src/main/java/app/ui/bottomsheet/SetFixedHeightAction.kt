package app.ui.bottomsheet

import kotlinx.coroutines.CoroutineScope

// Sets the fixed height to [height] minus the current sheet offset
private class SetFixedHeightAction(
  private val state: BottomSheetState2,
  private val height: Float,
) : suspend (CoroutineScope) -> Unit {

  /**
   * The result is cut toward zero, so a height of 800 with an offset of 250.7 gives 549.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // Calculate the fixed height as a delta from the current offset
    state.fixedHeight = (height - state.offset.value).toInt()
  }
}
