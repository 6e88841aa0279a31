/*
 * Handles a chosen location in two steps. First it logs an analytics event comparing the given
 * target with the route's current place, but only when the two differ. Then it applies the chosen
 * location to the fragment either way.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId

internal class LocationChoiceTracker(
    private val f: EditFragment,
    private val currentTarget: Location,
    private val chosen: Location,
) {

    suspend operator fun invoke() {

        // A null placeChange value or a null location compares unequal, so the event is still
        // sent.
        if (f.routeState.placeChange.value?.location != currentTarget) {

            // The x keys hold longitude and the y keys latitude; a missing current place makes the
            // origin values the string "null", because toString is called on a nullable value.
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                actionName = "${f.categoryTitle}_\ucd9c\ubc1c\uc9c0\ucee8\ud38c_\uc790\uc8fc\ud638\ucd9c\ud55c\uc704\uce58\uc120\ud0dd",
                customProps = mapOf(
                    "type" to "choose"
                ),
                eventMetas = mapOf(
                    "frequently_x" to currentTarget.lng.toString(),
                    "frequently_y" to currentTarget.lat.toString(),
                    "origin_x" to f.routeState.placeChange.value?.location?.lng.toString(),
                    "origin_y" to f.routeState.placeChange.value?.location?.lat.toString()
                ),
                sectionName = f.categoryTitle
                )
            )
        }

        // This runs whatever the comparison gave, so logging never stops the choice from being
        // applied.
        f.applyLocation(
            location = chosen
        )
    }
}
