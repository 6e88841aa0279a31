/*
 * Shows one unselected CouponRow in the Compose preview, built from a fixed Coupon2 with an amount
 * discount.
 */
package paymentdialog.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import java.time.Instant
import java.time.temporal.ChronoUnit
import payment4.Coupon2

@Preview
@Composable
private fun CouponRowPreview() {
  // The Instant is computed on each render, so it always falls 100 days after the current time.
  CouponRow(
    coupon = Coupon2(
      "eum",
      "Jordan Sample",
      true,
      "iudicabit",
      Coupon2.Discount.AmountDiscount(amount = 1000000),
      Instant.now().plus(100, ChronoUnit.DAYS),
      null,
      false,
      null
    ),
    onSelect = {},
    isSelected = false
  )
}
