/*
 * Records the last value passed to setColor(Int) in currentColor, which reads 0 before the first
 * call.
 */
package app.ui.widget

import android.graphics.drawable.GradientDrawable

/**
 * 最後に設定した色を保持するDrawable
 */
class ColorTrackingDrawable : GradientDrawable() {
    /**
     * 現在の色
     */
    var currentColor: Int = 0
        private set

    override fun setColor(argb: Int) {
        super.setColor(argb)
        currentColor = argb
    }
}
