/*
 * Property reference to PaymentState's bikePaymentInfoAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.presentation.home.PaymentState

internal val  BikePaymentInfoAccessor = PaymentState::bikePaymentInfoAsync
