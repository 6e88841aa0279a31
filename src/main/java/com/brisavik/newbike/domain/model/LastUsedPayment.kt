/*
 * Bundles a nullable payment method with nullable coupon and point-use flags.
 */
package com.brisavik.newbike.domain.model

import payment4.PaymentProviders

data class LastUsedPayment(val paymentMethod: PaymentProviders.PaymentMethod2?, val useCoupon: Boolean?, val useTPoint: Boolean?)
