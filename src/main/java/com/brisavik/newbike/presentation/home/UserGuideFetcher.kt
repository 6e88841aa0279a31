/*
 * Suspend function object that takes no arguments and returns the view model's user guide list.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.UserGuide

class UserGuideFetcher(
    private val viewModel: HomeBottomSheetViewModel
) : suspend () -> List<UserGuide> {

    override suspend fun invoke(): List<UserGuide> {
        return viewModel.getUserGuideList()
    }
}
