package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem

/**
 * File-private callback that ignores the car list item it receives.
 */
private val NoOpCarItemConsumer: (CarListItem) -> Unit = { }
