/*
 * When called, starts payment setup with the held payment info and the product's maximum journey
 * fare, as a Long, as the maximum discounted price.
 */
package com.kakao.galnemex.presentation.map

import app.model3.Product
import payment4.PaymentInfo

internal class FareUpdateCallback(
  private val fragment: MapFragment,
  private val paymentInfo: PaymentInfo,
  private val product: Product,
): () -> Unit {
  override fun invoke() {
    fragment.launchPaymentSetup(
      paymentInfo = paymentInfo,
      maxDiscountedPrice = product.journeyFare.max.toLong(),
    )
  }
}
