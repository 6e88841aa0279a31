package com.kakao.t.library.payment

/**
 * The payment client, resolved from Koin's root scope.
 */
interface PaymentClient
