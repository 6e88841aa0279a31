/*
 * Fetches a place suggestion for the current location and turns it into a Place2 suggestion card.
 * The card's icon, title and usergroup tag depend on whether the user's group is a driver group.
 * The card is published only when the call repository holds nothing. Otherwise, or when there is
 * no suggestion, a coupon suggestion is fetched and only the user info is stored. Failures other
 * than cancellation are logged.
 */
package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException
import app.location.model.toBelveRoLocation as toIntegratedSearchLocation
import timber.log.Timber.Tree as LogTree
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ride.isDriverGroup
import suggestion.SuggestionState

class LoadSuggestSuspend(
    private val viewModel: HomeViewModel,
    private val logger: LogTree,
) {
    suspend operator fun invoke() {
        try {
            val currentLocation = viewModel.getCurrentLocation()
            // carOwner is true whenever any car is selected, and the home session id is passed
            // along as the trace id.
            val suggestWrapper = viewModel.getPlaceSuggest.invoke(
                lat = currentLocation.lat,
                lng = currentLocation.lng,
                traceId = viewModel.homeSessionId,
                carOwner = viewModel.getSelectedMyCarId() != null,
            )
            val place = suggestWrapper.suggest?.let {
                val fromLocation = viewModel.getBelveRoLocation(true)
                val toLocation = it.toIntegratedSearchLocation()
                val userInfo = suggestWrapper.userInfo
                // Missing user info or a missing group counts as non-driver, so the taxi icon and
                // taxi title are chosen.
                val driverGroup = userInfo?.userGroup?.isDriverGroup ?: false
                // The lowercased group name becomes the category tag, with "default" used when the
                // user info or group is absent.
                val usergroup = userInfo?.userGroup?.name?.lowercase() ?: "default"
                SuggestionState.Place2(
                    iconRes = when {
                        driverGroup -> DrawableResources.ic_52_category_driver
                        else -> DrawableResources.ic_52_category_taxi
                    },
                    categoryText = viewModel.resourceProvider.getString(
                        when {
                            driverGroup -> StringIds.integrated_search_place_suggest_driver_title
                            else -> StringIds.integrated_search_place_suggest_taxi_title
                        },
                    ),
                    placeName = it.name,
                    retryText = viewModel.resourceProvider.getString(StringIds.integrated_search_place_suggest_again),
                    suggestionKind = SuggestionState.SuggestionKind.PLACE,
                    eventProperty = mapOf("id" to it.uniqueId),
                    categoryProperty = mapOf("usergroup" to usergroup),
                    commandTemplate = viewModel.buildBelveRoUri(
                        origin = fromLocation,
                        destination = toLocation,
                    ),
                    userInfo = userInfo,
                )
            }
            // Both conditions are required: either a non-empty call repository or a null card
            // falls through to the coupon path, which stores only the user info.
            if (viewModel.callRepository.get().isEmpty() && place != null) {
                viewModel.updateState(SetSuggestState(place, suggestWrapper))
            } else {
                viewModel.fetchCouponSuggestion()
                viewModel.updateState(SetUserInfoState(suggestWrapper))
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            logger.w(e)
        }
    }
}
