/*
 * Mavericks state for the car list. It holds the loaded car-model collection with its Async load
 * status, the filtered list items, the active filters, and Async results for the manual URL,
 * insurance URL, payment data and a time-policy error.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo

/**
 * Every field has a default, so the initial state has nothing loaded and empty lists.
 */
data class CarListState(
    val inventoryCarModelCollection: Inventory.CarModelCollection? = null,
    val inventoryCarModelCollectionAsync: Async<Inventory.CarModelCollection> = Uninitialized,
    val filteredCarListItems: List<CarListItem> = emptyList(),
    val carListFilters: List<CarListFilter> = emptyList(),
    val getManualUrlAsync: Async<String> = Uninitialized,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
    val fetchDataForPaymentAsync: Async<Pair<CarListItem, PaymentExtraInfo>> = Uninitialized,
    val carlistTimeErrorAsync: Async<LocationInfo.TimePolicy> = Uninitialized,
) : MavericksState
