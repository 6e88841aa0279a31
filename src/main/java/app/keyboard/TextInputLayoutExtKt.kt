/*
 * Vertically centres a sibling view on the EditText of a TextInputLayout inside a
 * ConstraintLayout. It can also pad the EditText so its text stays clear of that view. Two
 * one-shot pre-draw listeners mark each view as laid out, and alignment runs once both have fired,
 * in either order.
 */
package app.keyboard

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import android.view.View
import com.google.android.material.textfield.TextInputLayout

/**
 * Aligns TextInputLayout's EditText with targetView vertically.
 * @param targetView A View that is in Same parent of TextInputLayout
 * @param adjustPadding Whether to automatically adjust EditText's padding for overlay targetView
 */
fun TextInputLayout.alignVerticalCenterWithEditText(
  targetView: View,
  adjustPadding: Boolean = true,
  overlayPosition: OverlayPosition = OverlayPosition.END,
  onAligned: (() -> Unit)? = null
) {
  if (parent != targetView.parent) {
    error("TextInputLayout and targetView should have same parent")
  }

  if (parent !is ConstraintLayout) {
    error("Parent of TextInputLayout should be ConstraintLayout")
  }

  // With no EditText nothing is registered, and onAligned never runs.
  val editText = editText ?: return

  var editTextLaidOut = false
  var targetLaidOut = false

  fun align() {
    if (!editTextLaidOut || !targetLaidOut) return

    val layoutParams = targetView.layoutParams as ConstraintLayout.LayoutParams

    // Center targetView vertically on the EditText
    layoutParams.topMargin =
      editText.y.toInt() + (editText.measuredHeight - targetView.measuredHeight) / 2
    // Example: editText.y of 20 with heights 48 and 24 gives a top margin of 32 from this layout's
    // top. Clearing bottomToBottom keeps the view from being centred by a bottom constraint.
    layoutParams.topToTop = id
    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
    targetView.layoutParams = layoutParams

    if (adjustPadding) {
      when (overlayPosition) {
        OverlayPosition.START -> {
          // Example: a layout x of 16 and a target at x 200 with width 40 give a start padding of
          // 224 px plus 10 dp.
          editText.setPaddingRelative(
            (targetView.x.toInt() + targetView.width - x.toInt()) + context.dpToPx(10),
            editText.paddingTop,
            editText.paddingEnd,
            editText.paddingBottom
          )
        }
        OverlayPosition.END -> {
          editText.setPaddingRelative(
            editText.paddingStart,
            editText.paddingTop,
            (x.toInt() + width - targetView.x.toInt()) + context.dpToPx(10),
            editText.paddingBottom
          )
        }
      }
    }

    onAligned?.invoke()
  }

  OneShotPreDrawListener.add(targetView) {
    targetLaidOut = true
    align()
  }

  OneShotPreDrawListener.add(editText) {
    editTextLaidOut = true
    align()
  }
}
