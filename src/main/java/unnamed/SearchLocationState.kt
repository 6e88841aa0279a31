/*
 * Mavericks state for location search. It matches the address search state except that it has no
 * history-add request and it adds a validation request that yields a SearchAddress.
 */
package unnamed

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.SearchAddress
import app.favorite2.FavoritePlaceListContainer

/**
 * After the state is restored, lastSearchKeyword alone keeps its value, and every Async field,
 * validateLocationAsync included, is back to Uninitialized.
 */
data class SearchLocationState(
    val favoritePlacesAsync: Async<FavoritePlaceListContainer> = Uninitialized,
    val selectedFavoritePlace: Async<SearchAddress> = Uninitialized,
    val currentLocationAddressAsync: Async<SearchAddress> = Uninitialized,
    @PersistState
    val lastSearchKeyword: String = "",
    val validateLocationAsync: Async<SearchAddress> = Uninitialized
) : MavericksState
