/*
 * Pairs a billing error code with its payment method type.
 */
package com.kakao.splyt.data.dto

data class BillingErrorDto(
  val payment_method_type: String,
  val code: String
)
