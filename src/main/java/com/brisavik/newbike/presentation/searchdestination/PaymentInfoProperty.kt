/*
 * Holds a file-private property reference to PaymentState's selectedPaymentInfo field.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.presentation.home.PaymentState

private val PaymentInfoProperty = PaymentState::selectedPaymentInfo
