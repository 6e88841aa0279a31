package com.kakao.consignment.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * activationDelay is in seconds and defaults to 15, which gives 15,000 ms.
 */
@Parcelize
data class RetryFare(val currentFare: Int, val recommendFare: Int?, val activationDelay: Int = 15) :
    Parcelable

// Activation delay converted from seconds to milliseconds
fun RetryFare.getActivationDelay(): Long = activationDelay * 1_000L
