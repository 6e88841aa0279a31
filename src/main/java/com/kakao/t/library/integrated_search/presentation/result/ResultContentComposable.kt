package com.kakao.t.library.integrated_search.presentation.result

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.coupon.cards.ResultScreen
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState

@Composable
private fun ResultContentComposable(fragment: BelveRoResultFragment) {
    val state: State<BelveRoResultState> = fragment.getOwnViewModel2().collectAsState()

    // Each LaunchedEffect restarts only when its key changes, so a handler runs once per new async
    // value, not on every recomposition.
    state.value.let { value ->
        LaunchedEffect(
            key1 = value.destinationForNaviAsync,
            block = ResultHandlerCoroutine(value.destinationForNaviAsync, fragment)
        )

        // Keyed separately, so a new search result restarts this handler without restarting the
        // navigation one.
        LaunchedEffect(
            key1 = value.searchResultAsync,
            block = ErrorHandlerCoroutine(value.searchResultAsync, fragment)
        )

        // Reads state.value again rather than the captured value; both come from the same snapshot
        // here.
        ResultScreen(
            state = state.value,
            isSubResultScreen = fragment.getArgs43().isSubResultScreen(),
            originFromTo = fragment.getArgs43().originFromTo,
            adRequestTime = state.value.adRequestTime,
            onTimeRefreshClick = fragment::showTimeDialog,
            onTimeAdjustActionClick = fragment::adjustStandardTimeToEarlierTime,
            onFinishActivityClick = fragment::finishActivity,
            onBackClick = fragment.onBackClick,
            onNowHereClick = fragment::onNowHereLink,
            onProductResultClick = fragment::openVertical,
            onShortDistanceResearch = fragment::onShortDistanceResearch,
            onResetRoute = fragment::onResetRoute,
            onSwapAction = fragment::swapRouteLocation,
            onErrorRetry = fragment.getOwnViewModel2()::refreshBelveRo,
            onAdLoad = fragment::loadAd,
            fieldAssigner = object : FieldAssigner {
                // The three focus hooks differ only in the isAutoFocus flag and in which view
                // model method is called.
                override fun focusAfterInit(field: BelveRoField) {
                    fragment.getOwnViewModel2().focusAfterInit(field, isAutoFocus = false)
                }

                override fun delayedFocus(field: BelveRoField) {
                    fragment.getOwnViewModel2().focusAfterInit(field, isAutoFocus = true)
                }

                override fun focusIfDifferent(field: BelveRoField) {
                    fragment.getOwnViewModel2()
                        .focusAfterInitIfDifferent(field, isAutoFocus = false)
                }
            },
            onReturnRouteClick = fragment::onReturnRouteClick,
            modifier = Modifier.safeDrawingPadding(),
        )
    }
}
