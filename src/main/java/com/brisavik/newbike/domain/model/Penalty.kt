/*
 * Holds one penalty payment and splits its amount by status into a paid share and an unpaid share.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

data class Penalty(
  val paidAt: ZonedDateTime,
  val payStatus: PayStatus,
  val payMethodType: PayMethodType,
  val amount: Int = 0,
  val payMethodName: String = "",
  val payMethodCardKey: String? = ""
) {
  enum class PayStatus {
    PAID, UNPAID, CANCELLED
  }

  enum class PayMethodType {
    AUTOPAY_CARD,
    KM_TPOINT,
    AUTOPAY_PHONE,
    PAYPAL_USD
  }

  /**
   * Set once at construction; a CANCELLED penalty of 500 gives 0 here and in failAmount.
   */
  val successAmount: Int = if(this.payStatus == PayStatus.PAID) amount else 0
  val failAmount: Int = if(this.payStatus == PayStatus.UNPAID) amount else 0
}
