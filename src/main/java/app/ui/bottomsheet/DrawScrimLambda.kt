package app.ui.bottomsheet

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a translucent black scrim with [progress] as alpha, unless [visible] is true.
 */
private class DrawScrimLambda(
  private val visible: Boolean,
  private val progress: MutableFloatState,
) : Function1<DrawScope, Unit> {

  override fun invoke(drawScope: DrawScope) {
    if (!visible) {
      if (!(progress.floatValue > 1f)) {
        // the value is read here but not used
        progress.floatValue
      }
      // The color already carries about half alpha and [progress] scales it. Progress 1 gives
      // about 50% black, and 0.4 gives about 20%.
      drawScope.drawRect(
        color = Color(0x80000000),
        alpha = progress.floatValue,
      )
    }
  }
}
