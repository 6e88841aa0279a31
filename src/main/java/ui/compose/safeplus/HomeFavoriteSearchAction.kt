/*
 * Creates a click handler that opens location search for a favorite place through the given
 * launcher, using the TAXI product code and snapToGate set to false. If the current home favorite
 * has a location, the search is given that location as its starting point.
 */
package ui.compose.safeplus

import androidx.activity.compose.ManagedActivityResultLauncher
import app.navigation.LocationSearchContract2
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.taxi.presentation.viewmodel.SafeReturnSearchEditState

internal fun HomeFavoriteSearchAction(
    launcher: ManagedActivityResultLauncher<LocationSearchContract2.SearchInput, SearchResult>,
    state: SafeReturnSearchEditState
): () -> Unit {
    return {
        launcher.launch(
            LocationSearchContract2.SearchInput(
                target = LocationTarget.FAVORITE,
                productCode = "TAXI",
                initialLocation = state.homeFavoritePlace?.location?.let {
                    LocationSearchContract2.SearchInput.InitialLocation.OnlyLocation(
                        location = it
                    )
                },
                snapToGate = false
            )
        )
    }
}
