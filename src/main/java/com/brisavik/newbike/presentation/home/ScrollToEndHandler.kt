/*
 * Forwards a scroll-to-end signal to the home bottom sheet view model.
 */
package com.brisavik.newbike.presentation.home

class ScrollToEndHandler(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.homeBottomSheetViewModel.onScrollToEnd()
    }
}
