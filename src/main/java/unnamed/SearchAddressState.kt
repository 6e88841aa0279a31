/*
 * Immutable Mavericks state for address search. Each Async field starts as Uninitialized and can
 * hold Loading, Success or Fail values, and each change produces a copy.
 */
package unnamed

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.SearchAddress
import app.favorite2.FavoritePlaceListContainer

/**
 * Only lastSearchKeyword is saved and restored by Mavericks, and the Async fields take their
 * defaults.
 */
data class SearchAddressState(
    val favoritePlacesAsync: Async<FavoritePlaceListContainer> = Uninitialized,
    val selectedFavoritePlace: Async<SearchAddress> = Uninitialized,
    val currentLocationAddressAsync: Async<SearchAddress> = Uninitialized,
    val addHistoryAsync: Async<Unit> = Uninitialized,
    @PersistState
    val lastSearchKeyword: String = ""
) : MavericksState
