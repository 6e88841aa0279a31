/*
 * A suspending loader that returns the user segment by invoking the view model's
 * getHomeSheetUserSegment.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.UserSegment

internal class LoadUserSegment(
    private val viewModel: HomeBottomSheetViewModel,
) : suspend () -> UserSegment {
    override suspend operator fun invoke(): UserSegment = viewModel.getHomeSheetUserSegment.invoke()
}
