package com.kakao.rentcar.presentation.inbooking.carlist

import com.kakao.rentcar.domain.entity.Inventory

/** One car row of the older car list screen. */
data class CarListItem(val car: Inventory.Car)
