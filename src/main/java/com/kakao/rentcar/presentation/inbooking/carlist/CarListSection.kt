package com.kakao.rentcar.presentation.inbooking.carlist

/** One filter chip of the older car list screen, and whether it is chosen. */
data class CarListSection(val name: String, val isSelected: Boolean)
