/*
 * Observes the chosen multi-route option and updates the activity's route selector. The selector
 * is visible only for the current call's non-reservation, non-ROBOT rides, and its label follows
 * the stored routeOption. A null option or no current call hides the selector instead.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import androidx.core.view.isVisible
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.presentation.waiting.WaitingViewModel

internal class RouteOptionObserver(
    private val model: WaitingViewModel,
    private val activity: WaitingActivity,
) : (MultiRouteOption?) -> Unit {
    override fun invoke(option: MultiRouteOption?) {
        // The outer let yields null when the inner currentCall let is skipped, so a missing call
        // also reaches the run branch below.
        option?.let { opt ->
            model.currentCall.value?.let { call ->
                activity.binding.taxiRouteSelect.isVisible =
                    !call.rideItem.isReservationItem() && call.rideItem.rideItemType != "ROBOT"
                // A null option value is stored as RECOMMEND1, which gives the recommend label.
                activity.routeOption = opt.value ?: "RECOMMEND1"
                // Any value not listed also gets the recommend label. For example, an unknown
                // value keeps that text in routeOption but displays as recommend.
                activity.binding.taxiRouteSelect.text =
                    when (activity.routeOption) {
                        "SHORTEST_DIST" -> activity.getString(StringResources.taxi_route_select_short)
                        "FREEWAY" -> activity.getString(StringResources.taxi_route_select_free)
                        "RECOMMEND1" -> activity.getString(StringResources.taxi_route_select_recommend)
                        else -> activity.getString(StringResources.taxi_route_select_recommend)
                    }
            }
        } ?: run {
            // No route option or no current call: hide the route selector
            activity.binding.taxiRouteSelect.isVisible = false
        }
    }
}
