package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import tracking.TiaraTracker2

private class LocationChoiceTracker(
    private val f: EditFragment,
    private val currentTarget: Location,
    private val chosen: Location,
) {

    suspend operator fun invoke() {

        // Logs only when the frequent target differs from the current place-change location; a
        // null place-change value counts as different.
        if (f.presenter.placeChange.value?.location != currentTarget) {

            // With no place-change location, origin_x and origin_y are sent as the string "null".
            TiaraTracker2.addNewTiaraEventWithSessionId(
                f.pageName(),
                "${f.pageName()}_\ucd9c\ubc1c\uc9c0\ucee8\ud38c_\uc790\uc8fc\ud638\ucd9c\ud55c\uc704\uce58\uc120\ud0dd",
                mapOf(
                    "type" to "choose"
                ),
                mapOf(
                    "frequently_x" to currentTarget.lng.toString(),
                    "frequently_y" to currentTarget.lat.toString(),
                    "origin_x" to f.presenter.placeChange.value?.location?.lng.toString(),
                    "origin_y" to f.presenter.placeChange.value?.location?.lat.toString()
                )
            )
        }

        // Shown whether or not the event above was logged.
        f.showFrequentLocationPopup(
            chosen = chosen
        )
    }
}
