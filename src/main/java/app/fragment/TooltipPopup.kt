package app.fragment

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow

interface TooltipPopup {

    /**
     * Tooltip 형태의 위치에 PopupWindow 를 생성 후 반환합니다.
     *
     * @param horizontalGravity Gravity.CENTER 혹은 Gravity.END 의 위치를 설정합니다. 그 외의 값은 왼쪽에 맞춥니다.
     * @param verticalGravity Gravity.TOP 혹은 Gravity.BOTTOM 의 위치를 설정합니다.
     * @param offsetX 가로 위치 변화를 위한 오프셋 입니다.
     * @param offsetY 세로 위치 변화를 위한 오프셋 입니다.
     */
    fun Context.showTooltipPopupWindow(
        view: View,
        anchorView: View,
        horizontalGravity: Int,
        verticalGravity: Int,
        offsetX: Int = 0,
        offsetY: Int = 0,
        isOutsideTouchable: Boolean = true,
        focusable: Boolean = false,
    ): PopupWindow {
        // Measured first so measuredWidth and measuredHeight are valid for the offsets below.
        view.measure(WRAP_CONTENT, WRAP_CONTENT)

        // Screen coordinates, matching the absolute x and y given to showAtLocation.
        val location = IntArray(2).also { anchorView.getLocationOnScreen(it) }
        val anchorRect = Rect(
            location[0],
            location[1],
            location[0] + anchorView.width,
            location[1] + anchorView.height,
        )

        val x = offsetX + when (horizontalGravity) {
            Gravity.END -> anchorRect.right - view.measuredWidth
            // For example, anchor left 100 and width 200 give centerX 200; a view 80 wide gives x
            // 160.
            Gravity.CENTER -> anchorRect.centerX() - view.measuredWidth / 2
            else -> anchorRect.left
        }
        // Any value other than TOP, including BOTTOM, places the popup below the anchor.
        val y = offsetY + if (verticalGravity == Gravity.TOP) {
            anchorRect.top - view.measuredHeight
        } else {
            anchorRect.bottom
        }
        return PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT, focusable).apply {
            this.isOutsideTouchable = isOutsideTouchable
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
        }
    }
}
