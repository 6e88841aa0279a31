/*
 * Renders the origin/destination editing screen as a navigation destination by calling
 * SetOriginDestView. It hands that view the current view state plus a set of function objects,
 * each bound to the activity's homeViewModel, so user actions in the view reach that view model.
 * The comeback flag is passed straight from the view model.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.consign.home.SetOriginDestView

internal class OriginDestContent(
    private val activity: HomeActivity,
    private val state: State<ConsignHomeViewModel.ViewState>
) {
    /**
     * Creates new wrapper objects on every recomposition, each reading activity.homeViewModel at
     * that time. Reading state.value here makes this content recompose when the view state
     * changes.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The arguments are positional, so their order must match SetOriginDestView's parameter
        // list. The first is fixed at false and the last is the comeback flag.
        SetOriginDestView(
            false,
            state.value,
            GetCurrentLocationRef(this.activity.homeViewModel),
            GoToSearchActivityRef(this.activity.homeViewModel),
            UpdateTempAddressDetailRef(this.activity.homeViewModel),
            UpdatePhoneNumberRef(this.activity.homeViewModel),
            OnClickSelectPhoneRef(this.activity.homeViewModel),
            OnClickShortCutRef(this.activity.homeViewModel),
            GoToRecommendEditActivityRef(this.activity.homeViewModel),
            ChangeScreenRef(this.activity.homeViewModel),
            UpdateOriginRef(this.activity.homeViewModel),
            UpdateDestinationRef(this.activity.homeViewModel),
            this.activity.homeViewModel.isRequiredComebackCallRequest
        )
    }
}
