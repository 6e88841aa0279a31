/*
 * Draws the top bar's leading icon as a Compose image and sends its taps to the activity's back
 * handling. The home icon appears in two cases: no screen state is set yet and the route point is
 * the call request, or the current screen state is the call request. In every other case, and
 * whenever the activity's back-arrow flag is on, the back arrow appears.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.ext.clickableWithNoEffect
import app.resources8.DrawableResources
import screen.RoutePointType

internal class BackIconContent(
    private val activity: HomeActivity,
    private val routePointType: RoutePointType,
    private val state: State<ConsignHomeViewModel.ViewState>,
    private val destinationState: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // The branches are checked in order, so the back-arrow flag takes priority over both
        // home-icon cases.
        val icon = when {
            activity.showBackArrow -> {
                painterResource(DrawableResources.ic_24_back_black)
            }

            HomeActivity.currentViewState(state).screenState == null && routePointType == RoutePointType.CALL_REQUEST -> {
                painterResource(DrawableResources.ic_24_home)
            }

            // This case covers a screen state that is already set, whatever route point the
            // content was created with.
            HomeActivity.currentViewState(state).screenState == RoutePointType.CALL_REQUEST -> {
                painterResource(DrawableResources.ic_24_home)
            }

            else -> {
                painterResource(DrawableResources.ic_24_back_black)
            }
        }
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .padding(16.dp)
                .wrapContentSize()
                .clickableWithNoEffect {
                    // Every tap calls the activity's back handler with false and the nav
                    // controller, whichever icon is shown.
                    activity.handleBack(false, destinationState)
                },
        )
    }
}
