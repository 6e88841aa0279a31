/*
 * Creates a click handler that launches location search for the home favorite, with the home-edit
 * title, a custom set-button label and the favorite display target. It passes no initial location,
 * and the launcher's result type is a nullable search item.
 */
package ui.compose.safeplus

import androidx.activity.compose.ManagedActivityResultLauncher
import app.navigation.LocationSearchContract
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.resources8.StringIds

internal fun HomeSearchLauncher(
    launcher: ManagedActivityResultLauncher<LocationSearchContract.SearchInput, SearchResultItem?>
): () -> Unit {
    return {
        // The input requests only the map and current-location favorite tabs. The button label is
        // the general set string, passed as CustomText. Both texts are string resource ids, not
        // literal strings.
        launcher.launch(
            LocationSearchContract.SearchInput(
                title = StringIds.favorite_place_edit_search_title_home,
                displayFavorites = setOf(
                    LocationSearchContract.SearchInput.FavoriteTab.MAP,
                    LocationSearchContract.SearchInput.FavoriteTab.CURRENT_LOCATION
                ),
                buttonText = LocationSearchContract.SearchInput.ButtonText.CustomText(
                    text = StringIds.base_general_set
                ),
                displayTarget = LocationTarget.FAVORITE,
            )
        )
    }
}
