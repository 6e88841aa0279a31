/*
 * Exposes the agreements property of PaymentState as a reusable property reference.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal val paymentFragmentAgreementsProperty = PaymentState::agreements
