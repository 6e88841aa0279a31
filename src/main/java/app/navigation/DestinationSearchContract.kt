/*
 * Wraps a place-search contract so callers can build a destination request and get the picked item
 * back. createIntent turns the request into the inner contract's search input through
 * toSearchInput, then delegates to that contract. parseResult hands the inner contract's result
 * back unchanged. The conversion renames fields onto the inner input: riderLocationType becomes
 * the map target, and locationType becomes the displayed target.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.StringRes
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.LocationTarget

/** Searches a destination (or a stop) on the place search ([LocationSearchContract]); null when nothing was picked. */
class DestinationSearchContract : ActivityResultContract<DestinationSearchContract.DestinationSearchRequest, SearchResultItem?>() {

    /**
     * Both createIntent and parseResult delegate to this one instance, so the intent and its
     * result go through the same contract type.
     */
    private val locationSearch = LocationSearchContract()

    override fun createIntent(context: Context, input: DestinationSearchRequest): Intent =
        locationSearch.createIntent(context, input.toSearchInput())

    override fun parseResult(resultCode: Int, intent: Intent?): SearchResultItem? = locationSearch.parseResult(resultCode, intent)

    /**
     * What the search offers: the saved places shown as shortcuts, the product ([guide]), the target searched and
     * the map's target, the confirm button's target, nearby search and a query to start with.
     */
    data class DestinationSearchRequest(
        @StringRes val currentDeviceStringResId: Int,
        val currentDeviceLocation: Location?,
        val savedPlaces: Set<SavedPlace>,
        val guide: String,
        val mapTypeSequence: String,
        val riderLocationType: LocationTarget,
        val locationType: LocationTarget,
        val targetOption: TargetOption,
        val searchMode: SearchMode,
        val initialQuery: String? = null,
    ) {
        // Each value's name must match a FavoriteTab constant exactly, because toSearchInput maps
        // it by name with valueOf. A name with no match throws IllegalArgumentException when the
        // intent is built.
        enum class SavedPlace { HOME, OFFICE, CURRENT_LOCATION, MAP }

        // Only NEARBY_SEARCH changes the input, setting the custom favorite to NEARBY_SEARCH.
        // DEFAULT gives NONE.
        enum class SearchMode { DEFAULT, NEARBY_SEARCH }

        // ByTarget is the only variant, so the when in toSearchInput needs no else branch. Adding
        // a variant makes that when fail to compile until it is handled.
        sealed interface TargetOption {
            data class ByTarget(val target: SearchTarget) : TargetOption
        }

        // The names differ between the two inputs: guide goes to productCode, mapTypeSequence to
        // tiaraProductCode, and currentDeviceStringResId to the placeholder.
        internal fun toSearchInput() = LocationSearchContract.SearchInput(
            inputPlaceholder = currentDeviceStringResId,
            displayFavorites = savedPlaces.map { LocationSearchContract.SearchInput.FavoriteTab.valueOf(it.name) }.toSet(),
            productCode = guide,
            tiaraProductCode = mapTypeSequence,
            displayTarget = locationType,
            mapTarget = riderLocationType,
            buttonText = when (val option = targetOption) {
                is TargetOption.ByTarget -> LocationSearchContract.SearchInput.ButtonText.PlaceSearchTarget(option.target)
            },
            customFavorite = if (searchMode == SearchMode.NEARBY_SEARCH) LocationSearchContract.SearchInput.FavoriteOption.NEARBY_SEARCH
            else LocationSearchContract.SearchInput.FavoriteOption.NONE,
            query = initialQuery,
        )
    }
}
