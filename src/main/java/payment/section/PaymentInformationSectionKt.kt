/*
 * Draws the payment block of a rental checkout in Compose: a title, a payment-method card, an
 * optional discount notice, an itemized fare breakdown and a pay button. PaymentInformationSection
 * is the public entry point; it derives the breakdown rows and the button state from the selected
 * car's originFare and fare plus the optional PaymentInfo, then passes them to private composables
 * that only draw. Both derivation helpers apply the same pricing rule: TCard, KakaoPay card and
 * family-share methods get the coupon discount and optional T-point deduction, the T-point method
 * gets only the coupon, and any other method or a null PaymentInfo shows only the base discount.
 * The helpers are composable because they resolve string resources.
 */
package payment.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.payment.composable.BigPaymentSection
import app.resources6.StringIds
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import com.kakao.rentcar.rental.domain.entity.FuelType
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.RentalCompany
import com.kakao.rentcar.rental.domain.entity.SelectedCar
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import payment.tpoint.TPointCalculatorImpl
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import payment4.Coupon2
import payment4.CouponStatus
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.TPointState
import payment4.UseStatus
import ui.theme.AppShapes
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

/**
 * Stateless section: every value comes from parameters and every user action is reported through
 * the three callbacks, so the caller owns the payment state and decides what a tap does.
 */
@Composable
fun PaymentInformationSection(
    selectedCar: SelectedCar,
    isDelivery: Boolean,
    paymentInfo: PaymentInfo?,
    message: String?,
    discountNotice: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onTitleClick: () -> Unit = {},
    onBigPaymentClick: () -> Unit = {},
    onPayClick: () -> Unit = {}
) {
    // Both derived values are rebuilt on every recomposition with no remember, so they always
    // reflect the current selectedCar and paymentInfo.
    val payItemList = genaratePaymentDetail(selectedCar, isDelivery, paymentInfo)
    val paymentButtonState = genaratePaymentButtonState(
        selectedCar = selectedCar,
        state = paymentInfo,
        message = message,
        enabled = enabled
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        TitleSection(
            title = stringResource(StringIds.rentcar_payment_pay),
            message = stringResource(StringIds.rentcar_payment_cancel_and_cancel_fee_guide),
            modifier = Modifier.fillMaxWidth(),
            onClick = onTitleClick
        )
        Spacer(modifier = Modifier.height(20.dp))

        // Points to show on the method card, computed from the discounted fare rather than
        // originFare; a new calculator is created on each recomposition, and the amount falls back
        // to 0 when paymentInfo is null.
        val tPointRefillAmt = paymentInfo?.getTPointRefillAmt(
            originPrice = selectedCar.fare,
            calculator = TPointCalculatorImpl()
        ) ?: 0L

        BigPaymentSection(
            paymentInfo = paymentInfo,
            onClick = onBigPaymentClick,
            modifier = Modifier.fillMaxWidth(),
            pointAmount = tPointRefillAmt,
            borderColor = if (discountNotice.isNullOrBlank()) {
                RenbezaTheme.colors.neutral6
            } else {
                RenbezaTheme.colors.primary5
            }
        )

        // The negated null-or-blank check smart-casts discountNotice to a non-null String for
        // RenbezaText.
        if (!discountNotice.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            RenbezaText(
                text = discountNotice,
                color = RenbezaTheme.colors.primary5,
                style = RenbezaTheme.typography.body2
            )
        }
        
        Spacer(modifier = Modifier.height(20.dp))

        PaymentDetailSection(
            payItemList = payItemList,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(20.dp))
        PaymentButton(
            state = paymentButtonState,
            modifier = Modifier.fillMaxWidth(),
            onClick = onPayClick
        )
    }
}

@Immutable
private data class PaymentButtonState(
    val enabled: Boolean,
    val isDiscount: Boolean,
    val payText: String,
    val message: String? = null
)

@Composable
private fun PaymentButton(
    state: PaymentButtonState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // A disabled button gets a neutral background and, below, no click handler, so taps on it do
    // nothing.
    val backgroundColor = if (state.enabled) {
        RenbezaTheme.colors.primary1
    } else {
        RenbezaTheme.colors.neutral6
    }
    // Modifier order matters: clip comes before background so the fill takes the rounded shape,
    // the click handler comes before padding so the padded area is tappable, and requiredHeightIn
    // keeps at least 64dp even under a tighter parent constraint.
    Column(
        modifier = modifier
            .requiredHeightIn(min = 64.dp)
            .clip(AppShapes.shape4)
            .background(color = backgroundColor)
            .then(
                if (state.enabled) {
                    Modifier.throttledClickable { onClick() }
                } else {
                    Modifier
                }
            )
            .padding(13.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The discount badge appears only when a base or coupon discount exists, and its
            // colors switch between enabled and disabled just like the rest of the button.
            if (state.isDiscount) {
                val discountBackground = if (state.enabled) {
                    RenbezaTheme.colors.neutral6
                } else {
                    RenbezaTheme.colors.white5
                }
                val discountColor = if (state.enabled) {
                    RenbezaTheme.colors.primary2
                } else {
                    RenbezaTheme.colors.white3
                }
                
                RenbezaText(
                    text = stringResource(StringIds.rentcar_payment_discount),
                    modifier = Modifier
                        .clip(AppShapes.shape4)
                        .background(discountBackground)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = discountColor,
                    style = RenbezaTheme.typography.caption1
                )
                Spacer(modifier = Modifier.width(5.dp))
            }

            val payColor = if (state.enabled) RenbezaTheme.colors.white1 else RenbezaTheme.colors.neutral5
            RenbezaText(
                text = state.payText,
                color = payColor,
                style = RenbezaTheme.typography.body1
            )
        }

        // The secondary line is drawn only for a non-blank message; a null or empty message leaves
        // the button at its single text row.
        if (!state.message.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(2.dp))
            
            val messageColor = if (state.enabled) RenbezaTheme.colors.white2 else RenbezaTheme.colors.neutral5
            RenbezaText(
                text = state.message,
                color = messageColor,
                style = RenbezaTheme.typography.caption1
            )
        }
    }
}

@Composable
private fun PaymentDetailItem(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // The label has weight 1f and takes all width left after the fixed 20dp gap and the value, so
    // values line up at the row's end and long labels shrink instead of the amount.
    Row(
        modifier = modifier.padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaText(
            text = label,
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )

        Spacer(modifier = Modifier.width(20.dp))

        RenbezaText(
            text = value,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Composable
private fun PaymentDetailSection(
    payItemList: ImmutableList<Pair<String, String>>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows are drawn in list order, so the order built in genaratePaymentDetail is the
        // on-screen order.
        payItemList.forEach {
            PaymentDetailItem(
                label = it.first,
                value = it.second,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}

/**
 * Works out whether to show the discount badge and which pay text to show, applying the same
 * coupon and point rules as genaratePaymentDetail so the button total matches the breakdown rows.
 */
@Composable
private fun genaratePaymentButtonState(
    selectedCar: SelectedCar,
    state: PaymentInfo?,
    message: String?,
    enabled: Boolean,
): PaymentButtonState {
    // paymentMethod is a function on PaymentInfo and is invoked here; the result is null when
    // state is null, which falls through to the plain-fare branch at the end.
    val paymentMethod = state?.paymentMethod?.invoke()
    val originFare = selectedCar.originFare
    val fare = selectedCar.fare

    // Base discount is the gap between list price and current fare, e.g. originFare 100000 and
    // fare 80000 give 20000; only a positive value counts as a discount.
    val baseDiscountAmount = originFare - fare

    // first: whether any discount applies, second: the pay button text
    val (isDiscount, payText) = if (paymentMethod is PaymentMethod2.TCardMethod
        || paymentMethod is PaymentMethod2.KakaoPayCardMethod
        || paymentMethod is PaymentMethod2.FamilyShareMethod
    ) {
        // The !! holds because paymentMethod can only be non-null when state is non-null; the
        // coupon discount is computed on fare, which already includes the base discount, for this
        // method's type, and is 0 without a coupon.
        val discountAmount = state!!.coupon?.getDiscountAmount(fare, paymentMethod.type) ?: 0L

        val text = if (state.isPointApplied() && state.isPointEnabled()) {
            val paymentFare = fare - discountAmount

            // Points are capped at the smaller of the remaining fare and the available balance:
            // fare 80000 with coupon 5000 leaves 75000, so a 10000 balance deducts 10000 and a
            // 90000 balance deducts 75000.
            val pointAmount = if ((paymentFare >= state.tPoint.pointInfo.paymentAvailableAmount)) {
                state.tPoint.pointInfo.paymentAvailableAmount
            } else {
                paymentFare
            }

            // With the figures above, finalPay is 80000 - 10000 - 5000 = 65000, or 0 when points
            // cover the whole remainder.
            val finalPay = fare - pointAmount - discountAmount

            stringResourceFormat(
                resId = StringIds.rentcar_payment_coupon_applied_fare_pay,
                dictionary = arrayOf("coupon_applied_fare" to finalPay.toInt().toMoneyFormatString())
            )
        } else {
            stringResourceFormat(
                resId = StringIds.rentcar_payment_coupon_applied_fare_pay,
                dictionary = arrayOf(
                    "coupon_applied_fare" to (fare - discountAmount).toInt().toMoneyFormatString()
                )
            )
        }

        (baseDiscountAmount + discountAmount > 0) to text
    } else if (paymentMethod is PaymentMethod2.TPointMethod) {
        // The T-point method subtracts only the coupon and uses the point-specific pay string; for
        // any other method or no method, the badge depends on the base discount alone and the text
        // shows the plain fare.
        val discountAmount = state!!.coupon?.getDiscountAmount(fare, paymentMethod.type) ?: 0L

        (baseDiscountAmount + discountAmount > 0) to stringResourceFormat(
            resId = StringIds.rentcar_payment_coupon_applied_fare_pay_point,
            dictionary = arrayOf(
                "coupon_applied_fare" to (fare - discountAmount).toInt().toMoneyFormatString()
            )
        )
    } else {
        (baseDiscountAmount > 0) to stringResourceFormat(
            resId = StringIds.rentcar_payment_coupon_applied_fare_pay,
            dictionary = arrayOf(
                "coupon_applied_fare" to fare.toInt().toMoneyFormatString()
            )
        )
    }

    // enabled and message are passed through unchanged; only isDiscount and payText are derived.
    return PaymentButtonState(
        enabled = enabled,
        isDiscount = isDiscount,
        payText = payText,
        message = message
    )
}

/**
 * Builds the breakdown rows as label and amount pairs in a fixed order: rental fee, base discount,
 * coupon discount, then points, skipping any deduction that is not positive.
 */
@Composable
private fun genaratePaymentDetail(
    selectedCar: SelectedCar,
    isDelivery: Boolean,
    state: PaymentInfo?
): ImmutableList<Pair<String, String>> {
    // The context is read here because toKoreanWonString needs it to format amounts.
    val context = LocalContext.current
    val paymentMethod = state?.paymentMethod?.invoke()

    val originFare = selectedCar.originFare
    val fare = selectedCar.fare

    val list = mutableListOf<Pair<String, String>>()

    // The label depends on whether delivery is included, but the amount is always originFare, the
    // price before any discount.
    val firstPair = if (isDelivery) {
        stringResource(StringIds.rentcar_payment_detail_rental_fee_delivery_insurance_included)
    } else {
        stringResource(StringIds.rentcar_payment_detail_rental_fee_insurance_included)
    }.let {
        Pair(
            it,
            originFare.toKoreanWonString(context).toString()
        )
    }

    list.add(firstPair)

    val baseDiscountAmount = originFare - fare

    // When fare equals or exceeds originFare the difference is zero or negative and no
    // base-discount row is added.
    if (baseDiscountAmount > 0) {
        val second = stringResource(StringIds.rentcar_payment_detail_basic_discount) to "-${
            baseDiscountAmount.toKoreanWonString(context)
        }"
        list.add(second)
    }

    if (paymentMethod is PaymentMethod2.TCardMethod
        || paymentMethod is PaymentMethod2.KakaoPayCardMethod
        || paymentMethod is PaymentMethod2.FamilyShareMethod
    ) {
        // Computed exactly as in genaratePaymentButtonState, and the !! holds for the same reason,
        // so this row and the button text use the same coupon amount.
        val discountAmount = state!!.coupon?.getDiscountAmount(fare, paymentMethod.type) ?: 0L

        if (discountAmount > 0) {
            val third = stringResource(StringIds.rentcar_payment_detail_coupon_discount) to
                "-${discountAmount.toKoreanWonString(context)}"
            list.add(third)
        }

        if (state.isPointApplied() && state.isPointEnabled()) {
            val paymentFare = fare - discountAmount

            // Same cap as the button: the deduction is the remaining fare after the coupon or the
            // available balance, whichever is smaller.
            val pointAmount = if ((paymentFare >= state.tPoint.pointInfo.paymentAvailableAmount)) {
                state.tPoint.pointInfo.paymentAvailableAmount
            } else {
                paymentFare
            }

            // pointAmount is zero when no balance is available, and zero or negative when the
            // coupon already covers the fare, so no point row appears in those cases; the amount
            // uses money formatting with a P suffix rather than the won format.
            if (pointAmount > 0) {
                val fourth = stringResource(StringIds.rentcar_payment_detail_point) to
                    "-${pointAmount.toMoneyFormatString()}P"
                list.add(fourth)
            }
        }
    } else if (paymentMethod is PaymentMethod2.TPointMethod) {
        // For the T-point method only a coupon row can be added; points are not listed here.
        val discountAmount = state!!.coupon?.getDiscountAmount(fare, paymentMethod.type) ?: 0L

        if (discountAmount > 0) {
            val third = stringResource(StringIds.rentcar_payment_detail_coupon_discount) to
                "-${discountAmount.toKoreanWonString(context)}"
            list.add(third)
        }
    }

    // Converted to an ImmutableList so PaymentDetailSection gets the stable parameter type it
    // declares.
    return list.toImmutableList()
}
