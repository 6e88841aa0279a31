/*
 * Builds the payment setup area of a payment dialog as one top-aligned column: the payment method
 * group list, then the coupon section, then the point section, with fixed spacers between them.
 * Display values are read from the setup info and the price calculation result. Every user action
 * is passed straight to the caller's lambdas, so this composable holds no state of its own. The
 * caller re-supplies the point selection and checked flag on each recomposition.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import app.payment.PaymentMethodGroupVO
import app.payment.PaymentMethodVO
import app.payment.PaymentSetupInfo
import app.payment.PriceSectionData
import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment.tpoint.TPointCalculator
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentNotice
import unnamed.RenbezaTheme

/**
 * Splits the caller's height budget so the method list stays scrollable within it. The list is
 * capped at the given max height minus 177.dp; for example, 500.dp leaves 323.dp for the list, and
 * any value below 177.dp gives a negative cap.
 */
@Composable
fun PaymentSetupSection(
    paymentSetupInfo: PaymentSetupInfo,
    paymentMethodGroupList: List<PaymentMethodGroupVO>,
    priceSectionData: PriceSectionData,
    selectedPointAmount: Long,
    isPointChecked: Boolean,
    groupListMaxHeight: Dp,
    productCode: String,
    isPointEnabled: Boolean,
    showCouponSettingScreen: () -> Unit,
    onAddPaymentMethodClick: (PaymentMethodType2) -> Unit,
    onPaymentMethodItemSelected: (PaymentMethodVO) -> Unit,
    onPointCheckedChange: (Boolean) -> Unit,
    onGroupSelect: (PaymentMethodGroupType) -> Unit,
    onNoticeClick: (PaymentNotice) -> Unit,
    whenScrollableGuideShown: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- 결제 수단 ---
        PaymentMethodGroupList(
            rawMethodGroupList = paymentMethodGroupList,
            limitedPointRate = paymentSetupInfo.paymentProviders.providers.limitedPointRate,
            isPointEnabled = isPointEnabled,
            totalAvailableAmount = paymentSetupInfo.pointState.pointInfo.totalAvailableAmount,
            selectedPointAmount = selectedPointAmount,
            // Leaves room for the sections below the group list
            groupListMaxHeight = groupListMaxHeight - 177.dp,
            productCode = productCode,
            onAddPaymentMethodClick = onAddPaymentMethodClick,
            onPaymentMethodItemSelected = onPaymentMethodItemSelected,
            onGroupSelect = onGroupSelect,
            onNoticeClick = onNoticeClick,
            whenScrollableGuideShown = whenScrollableGuideShown
        )

        // Separates the method list from the coupon row.
        Spacer(Modifier.height(12.dp))

        // The coupon row shows the calculator's coupon discount. It is flagged fixed only when the
        // calculated result amount is a FixedAmount, and it is usable only when the setup info
        // reports coupon support.
        CouponSection(
            coupon = paymentSetupInfo.selectedCoupon,
            amount = priceSectionData.calculatorResult.couponDiscountAmount,
            isFixed = priceSectionData.calculatorResult.resultAmount is TPointCalculator.Amount.FixedAmount,
            coupons = paymentSetupInfo.coupons,
            usable = paymentSetupInfo.isCouponSupport(),
            onClick = showCouponSettingScreen
        )

        // --- 포인트 ---
        PointSection(
            paymentSetupInfo = paymentSetupInfo,
            priceSectionData = priceSectionData,
            isPointApplied = isPointChecked,
            onPointCheckedChange = onPointCheckedChange,
            modifier = Modifier.fillMaxWidth()
        )

        // Bottom spacing after the point section, which alone fills the full width.
        Spacer(Modifier.height(16.dp))
    }
}


@Preview
@Composable
private fun PaymentSetupSectionV2Preview() {
    RenbezaTheme {
    }
}
