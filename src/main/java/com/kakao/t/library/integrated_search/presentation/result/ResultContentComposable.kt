/*
 * Builds the result screen from the fragment's view model state and wires the screen's callbacks
 * back to the fragment and its view model. Two effects watch the navigation-destination and
 * search-result async values, and each restarts only when its own value changes. The screen itself
 * is redrawn on every state change.
 */
package com.kakao.t.library.integrated_search.presentation.result

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.coupon.cards.ResultScreen
import app.home.items.DepartureTime
import app.navigation.Navigation
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState

@Composable
internal fun ResultContentComposable(fragment: BelveRoResultFragment) {
    // Reading state.value during composition subscribes this composable, so each new state
    // triggers recomposition.
    val state: State<BelveRoResultState> = fragment.ownViewModel.collectAsState()

    state.value.let { value ->
        LaunchedEffect(
            key1 = value.destinationForNaviAsync,
            block = ResultHandlerCoroutine(value.destinationForNaviAsync, fragment)
        )

        LaunchedEffect(
            key1 = value.searchResultAsync,
            block = ErrorHandlerCoroutine(value.searchResultAsync, fragment)
        )

        ResultScreen(
            state = state.value,
            isRouteEditDisabled = fragment.args.isSubResultScreen,
            originalRoute = fragment.args.originFromTo,
            adRequestTime = state.value.adRequestTime,
            showTimeSelectionDialog = fragment::showTimeSelectionDialog,
            clearStandardTime = { fragment.updateStandardTime2(DepartureTime.Now) },
            onHomeButtonClick = { fragment.requireActivity().finish() },
            onBackButtonClick = fragment.onBackPressed,
            onNowHereBannerClick = { link ->
                fragment.startActivity(
                    Navigation.nowHereThread(
                        context = fragment.requireContext(),
                        location = link.location,
                        destination = link.destination,
                        poiId = link.poiId,
                    ),
                )
            },
            openVertical = fragment::handleProductResultClick,
            researchInShortDistance = fragment::changeDestination,
            resetRouteLocation = fragment::updateSearchTarget,
            swapRouteLocation = fragment::swapFromTo,
            refreshSearchResult = fragment.ownViewModel::refreshBelveRo,
            loadAd = fragment::loadAdView,
            onScrollStateChange = FieldAssigner(fragment),
            returnOriginalRouteResultScreen = fragment.onBackPressed,
            modifier = Modifier.safeDrawingPadding(),
        )
    }
}
