package unnamed

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.rentcar.common.domain.entity.SearchAddress
import app.favorite2.FavoritePlaceListContainer

/**
 * Matches SearchAddressState except validateLocationAsync takes the place of addHistoryAsync. The
 * keyword starts empty.
 */
data class SearchLocationState(
    val favoritePlacesAsync: b_2<FavoritePlaceListContainer> = d0_2,
    val selectedFavoritePlace: b_2<SearchAddress> = d0_2,
    val currentLocationAddressAsync: b_2<SearchAddress> = d0_2,
    @W_2
    val lastSearchKeyword: String = "",
    val validateLocationAsync: b_2<SearchAddress> = d0_2
) : u_2
