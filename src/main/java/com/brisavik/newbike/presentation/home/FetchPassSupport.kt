package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.HomePassSupport

/**
 * Loads the home sheet's pass support through the view model's use case, for use with execute.
 * No pass support in the answer ends the load as a failure, so the sheet shows no support area.
 */
internal class FetchPassSupport(
    private val viewModel: HomeBottomSheetViewModel,
) : suspend () -> HomePassSupport {
    override suspend operator fun invoke(): HomePassSupport =
        viewModel.getHomeSheetPassSupport.invoke()
            ?: throw NoSuchElementException("no pass support for this user")
}
