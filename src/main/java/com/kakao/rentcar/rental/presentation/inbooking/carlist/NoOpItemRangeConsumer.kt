package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem

/**
 * File-private callback that ignores the item and two integers it receives.
 */
private val NoOpItemRangeConsumer = { _: CarListItem, _: Int, _: Int -> }
