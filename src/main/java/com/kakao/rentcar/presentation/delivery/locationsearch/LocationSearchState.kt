/*
 * Mavericks state for the location search screen: four async results that all start Uninitialized,
 * plus the last search keyword, which @PersistState keeps in saved state so it survives process
 * recreation.
 */
package com.kakao.rentcar.presentation.delivery.locationsearch

import com.kakao.rentcar.domain.entity.SearchAddress
import app.favorite2.FavoritePlaceListContainer
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized

data class LocationSearchState(
  val favoritePlacesAsync: Async<FavoritePlaceListContainer> = Uninitialized,
  val selectedFavoritePlace: Async<SearchAddress> = Uninitialized,
  val currentLocationAddressAsync: Async<SearchAddress> = Uninitialized,
  val addHistoryAsync: Async<Unit> = Uninitialized,

  @PersistState val lastSearchKeyword: String = ""
) : MavericksState
