/*
 * Immutable Mavericks state for the car list screen. It holds the model collection both as a plain
 * nullable value and as an Async load status, the shown items and filter sections, and Async
 * results for a manual URL, payment data and a time-policy error.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PaymentExtraInfo


import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class CarListState(
    val inventoryCarModelCollection: Inventory.CarModelCollection? = null,
    val inventoryCarModelCollectionAsync: Async<Inventory.CarModelCollection> = Uninitialized,
    val filteredCarListItems: List<CarListItem> = listOf(),
    val carListFilters: List<CarListSection> = listOf(),
    val getManualUrlAsync: Async<String> = Uninitialized,
    val fetchDataForPaymentAsync: Async<Pair<Inventory.Car, PaymentExtraInfo>> = Uninitialized,
    val carlistTimeErrorAsync: Async<LocationInfo.TimePolicy> = Uninitialized
) : MavericksState
