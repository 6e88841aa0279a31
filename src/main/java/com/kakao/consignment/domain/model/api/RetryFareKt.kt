@file:JvmName("RetryFareKt")

package com.kakao.consignment.domain.model.api

// Activation delay converted from seconds to milliseconds
fun RetryFare.getActivationDelay() = activationDelay * 1000L
