/*
 * On every scroll change, shows the toolbar title and divider line once the scroll passes 100
 * pixels, otherwise fades the title out and hides the line, then asks the activity to update its
 * graphs.
 */
package com.kakao.parking.ui

import androidx.core.widget.NestedScrollView
import com.kakao.parking.databinding.ParkingSelectPriceBinding as SelectPriceBinding
import app.rx.gone
import app.rx.visible

internal class ToolbarScrollListener(
    private val binding: SelectPriceBinding,
    private val activity: com.kakao.parking.ui.SelectPriceActivity
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // A scrollY of exactly 100 falls into the else branch.
        if (scrollY > 100) {
            binding.toolbarTitle.run {
                text = activity.toolbarTitleText
                visible()
                animate().alpha(1f).apply { duration = 100 }
            }
            binding.vToolbarLine.visible()
        } else {
            // The title is only faded to transparent over 100 ms and is never set gone, so it
            // keeps its layout space.
            binding.toolbarTitle.animate().alpha(0f).apply {
                duration = 100L
            }
            binding.vToolbarLine.gone()
        }
        // Runs after both branches, on every scroll event.
        activity.updateGraphs()
    }
}
