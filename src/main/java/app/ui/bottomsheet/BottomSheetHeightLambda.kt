/*
 * Returns the measured sheet height once the state marks it initialized, else the fallback.
 */
package app.ui.bottomsheet

private class BottomSheetHeightLambda(
  private val state: BottomSheetState2,
  private val fallbackHeight: Float,
) : Function0<Float> {

  override fun invoke(): Float =
    if (state.bottomSheetSizeInitialized) state.bottomSheetViewHeight else fallbackHeight
}
