/*
 * Holds one cancellation reason with its srl, title, reason_type and sort_order.
 */
package com.kakao.splyt.data.model.remote

data class CancelReasonDto(
  val srl: Long,
  val sort_order: Long,
  val title: String,
  val reason_type: String,
)
