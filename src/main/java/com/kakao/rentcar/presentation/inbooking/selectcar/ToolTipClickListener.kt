/*
 * A click handler that asks the fragment's view model to show the tooltip.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import android.view.View

internal class ToolTipClickListener(private val fragment: SelectCarFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.viewModel.showToolTip()
    }
}
