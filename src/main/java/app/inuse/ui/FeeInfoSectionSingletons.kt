/*
 * Supplies four fixed composable lambdas that each render FareInfoSection with the same charges
 * (rental 300, usage 600, total 600, estimated 10), empty guideline strings, a no-op
 * changeVatState and 20 dp horizontal padding. They differ only in the discount list and the two
 * flags. Together they cover all four pairings of includeVat and isEstimatedCharge: false/false,
 * true/false, false/true and true/true.
 */
package app.inuse.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.sharing.domain.entity.Booking

internal object FeeInfoSectionSingletons {
  
  /**
   * VAT excluded and actual charge, with two negative discountAmount entries (-3000 and -2000);
   * the first has a null desc and the second a text desc, so both desc forms are passed.
   */
  internal val lambda1: @Composable () -> Unit = {
      FareInfoSection(
          fare = Booking.Fare(
              rentalCharge = 300,
              usageCharge = 600,
              totalCharge = 600,
              estimatedCharge = 10,
              rentalChargeGuideline = "",
              usageChargeGuideline = "",
              discountPolicies = listOf(
                  Booking.Fare.FareDetail(
                      title = "서울시 반납 할인",
                      desc = null,
                      discountAmount = -3000,
                  ),
                  Booking.Fare.FareDetail(
                      title = "쿠폰",
                      desc = "30분 이상 이용 시 2,000원 할인",
                      discountAmount = -2000,
                  )

              )
          ),
          includeVat = false,
          isEstimatedCharge = false,
          changeVatState = {},
          modifier = Modifier.padding(horizontal = 20.dp)
      )
  }

    
  /**
   * Same charges with an empty discount list, VAT included and actual charge, so the section
   * receives no discount entries at all.
   */
  internal val lambda2: @Composable () -> Unit = {
      FareInfoSection(
          fare = Booking.Fare(
              rentalCharge = 300,
              usageCharge = 600,
              totalCharge = 600,
              estimatedCharge = 10,
              rentalChargeGuideline = "",
              usageChargeGuideline = "",
              discountPolicies = listOf()
          ),
          includeVat = true,
          isEstimatedCharge = false,
          changeVatState = {},
          modifier = Modifier.padding(horizontal = 20.dp)
      )
  }

    
  /**
   * Five entries mix negative amounts with positive ones (2000 twice, under a repeated title) and
   * one null amount, passing signs, duplicates and a missing value together, with
   * isEstimatedCharge true and VAT excluded.
   */
  internal val lambda3: @Composable () -> Unit = {
      FareInfoSection(
          fare = Booking.Fare(
              rentalCharge = 300,
              usageCharge = 600,
              totalCharge = 600,
              estimatedCharge = 10,
              rentalChargeGuideline = "",
              usageChargeGuideline = "",
              discountPolicies = listOf(
                  Booking.Fare.FareDetail(
                      title = "서울시 반납 할인",
                      desc = null,
                      discountAmount = -3000,
                  ),
                  Booking.Fare.FareDetail(
                      title = "쿠폰",
                      desc = "30분 이상 이용 시 2,000원 할인",
                      discountAmount = -2000,
                  ),
                  Booking.Fare.FareDetail(
                      title = "점유 시간 초과",
                      desc = null,
                      discountAmount = 2000,
                  ),
                  Booking.Fare.FareDetail(
                      title = "점유 시간 초과",
                      desc = "점유 시간 초과",
                      discountAmount = 2000,
                  ),
                  Booking.Fare.FareDetail(
                      title = "쿠폰",
                      desc = "10000원 초과시 1000원 할인",

                      discountAmount = null
                  )
              )
          ),
          includeVat = false,
          isEstimatedCharge = true,
          changeVatState = {},
          modifier = Modifier.padding(horizontal = 20.dp)
      )
  }

    
  /**
   * Empty discount list with both flags true, the last of the four flag pairings.
   */
  internal val lambda4: @Composable () -> Unit = {
      FareInfoSection(
          fare = Booking.Fare(
              rentalCharge = 300,
              usageCharge = 600,
              totalCharge = 600,
              estimatedCharge = 10,
              rentalChargeGuideline = "",
              usageChargeGuideline = "",
              discountPolicies = listOf()
          ),
          includeVat = true,
          isEstimatedCharge = true,
          changeVatState = {},
          modifier = Modifier.padding(horizontal = 20.dp)
      )
  }

}
