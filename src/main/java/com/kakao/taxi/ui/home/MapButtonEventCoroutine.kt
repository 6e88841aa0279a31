/*
 * Handles the map button by selecting a zoom location for the fragment's current search target,
 * then logging an analytics event. The current location is the default point. When a route change
 * is present, its origin or destination point is used instead. Targets other than origin and
 * destination select nothing, but the event is still logged.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId

internal class MapButtonEventCoroutine(
    private val fragment: SearchFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The current location is read first, so it is ready as the fallback in every branch
        // below.
        val currentLocation: Location = fragment.searchViewModel.currentLocations.awaitValue()
        val routeChange: Pair<PlaceItem?, PlaceItem?>? = fragment.searchViewModel.routeChange.value
        // With no route change, the current location is used whatever the target is.
        if (routeChange == null) {
            fragment.applySelection(PlaceItem.ZoomLocationItem(currentLocation, from = PlaceItem.PlaceSource.CURRENT_LOCATION), fragment.searchTarget())
        } else {
            // Use the route's point for the target, or the current location when it has none
            when (fragment.searchTarget()) {
                SearchTarget.Origin -> {
                    val location = routeChange.first?.location ?: currentLocation
                    fragment.applySelection(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION), fragment.searchTarget())
                }
                SearchTarget.Destination -> {
                    val location = routeChange.second?.location ?: currentLocation
                    fragment.applySelection(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION), fragment.searchTarget())
                }
                else -> Unit
            }
        }
        val page = fragment.pageName()
        // Joins the page name, a fixed text, the target's name and a second fixed text. The page
        // name is also used as the section name.
        val actionName = fragment.pageName() + "_\uac80\uc0c9_" +
            fragment.targetName(fragment.searchTarget()) + "_\ub77c\uc774\ube0c\uc9c0\ub3c4"
        // The type "mapbutton" is the only thing that tells this event apart from the history
        // event, which builds the same action name.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(actionName, customProps = mapOf("type" to "mapbutton"), sectionName = page)
        )
    }
}
