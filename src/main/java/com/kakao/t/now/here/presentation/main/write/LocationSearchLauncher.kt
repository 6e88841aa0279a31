/*
 * Opens location search for an origin under the NOW_HERE product code with no favorites shown,
 * then tracks a click event. The event is tracked only when the write view model already holds a
 * selected location, and it is tagged poi or region by that location's type.
 */
package com.kakao.t.now.here.presentation.main.write

import com.airbnb.mvrx.withState
import app.navigation.LocationSearchContract
import com.kakao.t.library.locationsearch.model.LocationTarget

class LocationSearchLauncher(private val activity: NowHereWriteFeedActivity) : Function0<Unit> {
    override fun invoke() {
        activity.locationSearchLauncher.launch(
            LocationSearchContract.SearchInput(
                displayFavorites = emptySet(),
                productCode = "NOW_HERE",
                displayTarget = LocationTarget.ORIGIN,
                buttonText = LocationSearchContract.SearchInput.ButtonText.DefaultText
            )
        )
        // Reads the view model state right after the launch call and passes it into the tracking
        // event.
        withState(activity.writeViewModel) { state ->
            val selectedLocationData = state.selectedLocationData ?: return@withState
            activity.trackEvent(
                "지금여기_게시글작성_지역장소_클릭",
                params = mapOf(
                    "id" to when (selectedLocationData.locationType) {
                        NowHereWriteFeedActivity.LocationType.POI -> "poi"
                        NowHereWriteFeedActivity.LocationType.REGION -> "region"
                    }
                )
            )
        }
    }
}
