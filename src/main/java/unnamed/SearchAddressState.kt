package unnamed

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.rentcar.common.domain.entity.SearchAddress
import app.favorite2.FavoritePlaceListContainer

/**
 * Every field has a default, so the no-argument constructor gives the starting state, with an
 * empty keyword.
 */
data class SearchAddressState(
    val favoritePlacesAsync: b_2<FavoritePlaceListContainer> = d0_2,
    val selectedFavoritePlace: b_2<SearchAddress> = d0_2,
    val currentLocationAddressAsync: b_2<SearchAddress> = d0_2,
    val addHistoryAsync: b_2<Unit> = d0_2,
    @W_2
    val lastSearchKeyword: String = ""
) : u_2
