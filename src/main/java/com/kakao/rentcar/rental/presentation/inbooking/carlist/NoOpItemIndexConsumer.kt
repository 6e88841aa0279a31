package com.kakao.rentcar.rental.presentation.inbooking.carlist

/**
 * File-private callback that ignores the filter and index it receives.
 */
private val NoOpItemIndexConsumer = { _: CarListFilter, _: Int -> }
