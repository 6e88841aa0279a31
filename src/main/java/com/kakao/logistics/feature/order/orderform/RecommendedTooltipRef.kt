/*
 * Hands a tooltip-building function, without calling it, to performShowRecommendedTooltip; this
 * callback never builds the PopupWindow itself.
 */
package com.kakao.logistics.feature.order.orderform

import android.widget.PopupWindow

internal class RecommendedTooltipRef(
    private val fragment: OrderFormFragment,
) : (() -> PopupWindow) -> Unit {
    override fun invoke(createTooltip: () -> PopupWindow) {
        fragment.performShowRecommendedTooltip(createTooltip)
    }
}
