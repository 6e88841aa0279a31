/*
 * Suspend function object that captures a location. When invoked, it returns the user properties
 * the view model resolves for that location.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.UserProperties

class UserPropertiesFetcher(
    private val viewModel: HomeBottomSheetViewModel,
    private val location: Location
) : suspend () -> UserProperties {

    override suspend fun invoke(): UserProperties {
        return viewModel.getUserProperties(location)
    }
}
