package popup

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup that shows contentView next to anchor. show(horizontalGravity, verticalGravity) places
 * it centred (Gravity.CENTER) or at the start of the anchor horizontally, and above
 * (Gravity.TOP) or below the anchor vertically.
 */
class TooltipPopup(private val contentView: View, private val anchor: View) {

    private val popupWindow = PopupWindow(
        contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        false
    )

    fun show(horizontalGravity: Int, verticalGravity: Int) {
        if (!anchor.isAttachedToWindow) return
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val xOffset = if (horizontalGravity == android.view.Gravity.CENTER) {
            (anchor.width - contentView.measuredWidth) / 2
        } else {
            0
        }
        val yOffset = if (verticalGravity == android.view.Gravity.TOP) {
            -(anchor.height + contentView.measuredHeight)
        } else {
            0
        }
        popupWindow.showAsDropDown(anchor, xOffset, yOffset)
    }

    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }
}
