/*
 * Forwards a deferred supplier of an Int and String pair to the fragment's
 * performShowRecommendedTooltip, so that call can be passed around as a plain function.
 */
package com.kakao.wheel.presentation.fragment

internal class PerformShowRecommendedTooltipRef(private val fragment: NewWheelCallFragment) : Function1<Function0<Pair<Int, String>>, Unit> {
    override fun invoke(function0: Function0<Pair<Int, String>>) {
        fragment.performShowRecommendedTooltip(function0)
    }
}
