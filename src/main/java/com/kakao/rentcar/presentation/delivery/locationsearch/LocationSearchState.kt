package com.kakao.rentcar.presentation.delivery.locationsearch

import com.kakao.rentcar.domain.entity.SearchAddress
import e8.b1_2
import e8.b_2
import e8.s_2
import e8.u0_2
import favorite.FavoriteDialogInfo

/**
 * Every property has a default, so LocationSearchState() needs no constructor arguments.
 */
data class LocationSearchState(
  val favoritePlacesAsync: b_2<FavoriteDialogInfo> = b1_2,
  val selectedFavoritePlace: b_2<SearchAddress> = b1_2,
  val currentLocationAddressAsync: b_2<SearchAddress> = b1_2,
  val addHistoryAsync: b_2<Unit> = b1_2,

  @u0_2 val lastSearchKeyword: String = ""
) : s_2
