package com.kakao.rentcar.rental.presentation.inbooking.carlist

/**
 * File-private callback that discards the list of strings it receives.
 */
private val NoOpStringListConsumer: (List<String>) -> Unit = { }
