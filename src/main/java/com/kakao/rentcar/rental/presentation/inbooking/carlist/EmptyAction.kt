package com.kakao.rentcar.rental.presentation.inbooking.carlist

/**
 * File-private no-op callback, so its name can repeat in other files without clashing.
 */
private val EmptyAction: () -> Unit = {}
