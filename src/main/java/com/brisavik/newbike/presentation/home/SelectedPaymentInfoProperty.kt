/*
 * Exposes the PaymentState::selectedPaymentInfo property reference as a reusable, read-only
 * internal value.
 */
package com.brisavik.newbike.presentation.home

internal val SelectedPaymentInfoProperty
  get() = PaymentState::selectedPaymentInfo
