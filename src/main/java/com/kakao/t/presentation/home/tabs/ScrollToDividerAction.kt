/*
 * Scrolls the root view vertically to the divider layout's top offset and sets horizontal scroll
 * to zero.
 */
package com.kakao.t.presentation.home.tabs

internal class ScrollToDividerAction(private val fragment: HomeTabMyCarFragment) : () -> Unit {
    override fun invoke() {
        val __fragment = fragment
        __fragment.binding.root.scrollTo(0, __fragment.binding.homeDividerLayout.top)
    }
}
