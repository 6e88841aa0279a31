/*
 * Selector returning a home state's useButtonClicked flag.
 */
package com.brisavik.newbike.presentation.home

internal object UseButtonClickedSelector : Function1<HomeState, Boolean> {

    override fun invoke(state: HomeState): Boolean =
        state.useButtonClicked
}
