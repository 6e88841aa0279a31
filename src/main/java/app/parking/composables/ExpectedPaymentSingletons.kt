/*
 * Holds four sample composables, each rendering one ExpectedPaymentAmountLayout inside a
 * LazyColumn with fixed amounts. They cover the cases with and without a benefit and with and
 * without an exceeded penalty, and in every sample totalPayment equals unpaid minus benefitAmount
 * minus penaltyAmount. The file-level suppression silences function-naming lint warnings in this
 * file.
 */
@file:Suppress("FunctionName", "ktlint:standard:function-naming")

package app.parking.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

internal object ExpectedPaymentSingletons {
    /**
     * Base case: nothing is deducted, so totalPayment equals unpaid.
     */
    val lambda1 =
        @Composable {
            LazyColumn {
                ExpectedPaymentAmountLayout(
                    title = "10월 월주차",
                    totalPayment = 200000L,
                    isDiscounted = false,
                    unpaid = 200000L,
                    benefitName = null,
                    benefitAmount = 0L,
                    isExceeded = false,
                    penaltyAmount = 0L
                )
            }
        }
    /**
     * Benefit case: 200000 unpaid minus a 70000 benefit gives the 130000 total.
     */
    val lambda2 =
        @Composable {
            LazyColumn {
                ExpectedPaymentAmountLayout(
                    title = "10월 월주차",
                    totalPayment = 130000L,
                    isDiscounted = false,
                    unpaid = 200000L,
                    benefitName = "월주차 쿠폰",
                    benefitAmount = 70000L,
                    isExceeded = false,
                    penaltyAmount = 0L
                )
            }
        }

    /**
     * Exceeded case with no benefit: 200000 minus the 65000 penaltyAmount gives 135000.
     */
    val lambda3 =
        @Composable {
            LazyColumn {
                ExpectedPaymentAmountLayout(
                    title = "10월 월주차",
                    totalPayment = 135000L,
                    isDiscounted = false,
                    unpaid = 200000L,
                    benefitName = null,
                    benefitAmount = 0L,
                    isExceeded = true,
                    penaltyAmount = 65000L
                )
            }
        }
    /**
     * Both at once: 200000 - 30000 benefit - 60000 penalty = 110000.
     */
    val lambda4 =
        @Composable {
            LazyColumn {
                ExpectedPaymentAmountLayout(
                    title = "10월 월주차",
                    totalPayment = 110000L,
                    isDiscounted = false,
                    unpaid = 200000L,
                    benefitName = "월주차 쿠폰",
                    benefitAmount = 30000L,
                    isExceeded = true,
                    penaltyAmount = 60000L
                )
            }
        }
}
