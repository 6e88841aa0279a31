/*
 * Composable building blocks for the pass purchase detail screen. They cover a payment section
 * with price, coupon and paid-amount rows, a pass summary with price, period and payment-date
 * rows, a card for a pass the user already holds, a refund banner and an expandable policy row.
 * Each composable renders only from its parameters, reads text through resource ids and formats
 * money with toKoreanWonString using the current context. Any user tap is handed straight to a
 * callback lambda. Two private previews feed fixed sample data into PurchasePassDetailView, and
 * private extension properties unwrap State and MutableState values.
 */
package presentation.pass.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.payment.composable.BigPaymentSection
import com.brisavik.newbike.domain.model.BikePaymentInfo
import compose.widget.text.RenbezaText
import payment.tpoint.TPointCalculatorImpl
import unnamed.RenbezaTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Card
import androidx.compose.material.Text
import app.resources8.StringIds
import com.brisavik.newbike.domain.model.PassProductDetail
import app.di18.toDateFormatString
import androidx.compose.foundation.Image
import java.time.ZonedDateTime
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import app.compose2.stringResourceFormat
import app.ui.util.toKoreanWonString
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.PassSubType
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.PassType
import com.brisavik.newbike.domain.model.RefundPolicies
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import com.brisavik.newbike.domain.model.UserProperties
import com.brisavik.newbike.presentation.pass.purchase.PassPurchasePaymentSetupState
import com.brisavik.newbike.presentation.pass.purchase.PurchasePassState
import app.resources8.DrawableResources
import app.compose2.throttledClickable

// Payment selection section: the payment method, the pass price and coupon discount rows
// (only when a coupon is applied) and the paid amount row.
@Composable
fun PaymentSelectSection(
    bikePaymentInfo: BikePaymentInfo?,
    passPrice: Int,
    couponDiscount: Int?,
    paidAmount: Int,
    onClickPayment: () -> Unit,
    modifier: Modifier = Modifier
) {
    // toKoreanWonString needs the context to format amounts.
    val context = LocalContext.current
    // paymentInfo is null whenever bikePaymentInfo is null. BigPaymentSection then gets null, and
    // the coupon rows below are skipped because the null-safe isCouponApplied() call yields null
    // rather than true.
    val paymentInfo = bikePaymentInfo?.paymentInfo

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // pointAmount comes from paymentInfo's getTPointRefillAmt for paidAmount widened to Long,
        // using a new TPointCalculatorImpl on each recomposition. If bikePaymentInfo or its
        // paymentInfo is null, the amount falls back to 0L. Taps on this section go to
        // onClickPayment.
        BigPaymentSection(
            paymentInfo = paymentInfo,
            pointAmount = bikePaymentInfo?.paymentInfo?.getTPointRefillAmt(paidAmount.toLong(), TPointCalculatorImpl()) ?: 0L,
            onClick = onClickPayment
        )

        Spacer(Modifier.height(20.dp))

        // Both conditions must hold. An applied coupon with a null discount, or a discount with no
        // applied coupon, hides both the price row and the discount row, leaving only the paid
        // amount. Example: passPrice 10000, couponDiscount 2000 and paidAmount 8000 draw three
        // rows. paidAmount is shown as given and is never checked against passPrice minus
        // couponDiscount.
        if (paymentInfo?.isCouponApplied() == true && couponDiscount != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all width left after the amount text, which pushes
                // the amount to the right edge; the other label rows use the same layout.
                RenbezaText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(BikeStringIds.bike_pass_price),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2
                )
                // The result of toKoreanWonString is converted with toString() before it is handed
                // to the text.
                RenbezaText(
                    text = passPrice.toKoreanWonString(context).toString(),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(BikeStringIds.bike_coupon_discount),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2
                )
                // couponDiscount is smart-cast to a non-null Int inside this branch, so it can be
                // formatted directly. The template puts a minus sign in front of the formatted
                // amount.
                RenbezaText(
                    text = "-${couponDiscount.toKoreanWonString(context)}",
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1
                )
            }
            // This 10dp gap exists only when the coupon rows were drawn, separating them from the
            // paid amount row.
            Spacer(modifier = Modifier.height(10.dp))
        }

        // The paid amount row is always drawn. Alignment.Top aligns the label and the larger
        // headline amount at their tops instead of centering them.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RenbezaText(
                modifier = Modifier.weight(1f),
                text = stringResource(BikeStringIds.bike_pass_paid_amound),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1
            )
            RenbezaText(
                text = paidAmount.toKoreanWonString(context).toString(),
                style = RenbezaTheme.typography.headlineB,
                color = RenbezaTheme.colors.primary1
            )
        }
    }
}

/**
 * Shows the product being bought, all taken from passItem. An optional promotion badge comes
 * first, then the name and a first-benefit tag beside benefitDescription, and finally three
 * title/value rows for price, period and subscription payment date.
 */
@Composable
fun PurchasePassInfoSection(
    passItem: PassProductDetail,
    modifier: Modifier = Modifier
) {
    // Inside with(passItem), name, benefitDescription, salePrice, benefitDay and promotion resolve
    // against passItem.
    with(passItem) {
        val context = LocalContext.current
        Column(
            modifier = modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The badge and its 12dp spacer appear only when promotion is non-null. The same
            // promotion also adds the fare suffix to the price row below.
            promotion?.let {
                Card(
                    shape = RenbezaTheme.shapes.shape4,
                    backgroundColor = RenbezaTheme.colors.primary1,
                    elevation = 0.dp,
                ) {
                    RenbezaText(
                        text = it.name,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        color = RenbezaTheme.colors.white1,
                        style = RenbezaTheme.typography.body2B,
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
            RenbezaText(
                text = name,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title1B,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(top = 8.dp)
            ) {
                Card(
                    shape = RenbezaTheme.shapes.shape4,
                    border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
                ) {
                    Text(
                        text = stringResource(id = BikeStringIds.bike_pass_benefit_1st),
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
                        color = RenbezaTheme.colors.primary1,
                        style = RenbezaTheme.typography.caption2B,
                    )
                }
                RenbezaText(
                    text = benefitDescription,
                    modifier = Modifier.padding(start = 6.dp),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            val priceTitle = stringResource(id = BikeStringIds.bike_pass_price)
            val price = salePrice.toKoreanWonString(context)
            // With a promotion, its fareDescription follows a comma and space. A price text P and
            // fareDescription F give "P, F", while no promotion leaves only P.
            val promotionTitle = promotion?.let { ", ${it.fareDescription}" } ?: ""
            DescriptionDiv(
                priceTitle,
                "$price$promotionTitle",
            )
            // benefitDay fills the "day" placeholder of the shared day format string.
            DescriptionDiv(
                stringResource(id = BikeStringIds.bike_pass_period),
                stringResourceFormat(StringIds.base_format_day, "day" to benefitDay),
                modifier = Modifier.padding(top = 8.dp)
            )
            // The same benefitDay also fills this row's "day" placeholder, so one number drives
            // both the period and the payment-date rows. For example, benefitDay 30 supplies 30 to
            // both.
            DescriptionDiv(
                stringResource(id = BikeStringIds.bike_pass_subscription_payment_date),
                stringResourceFormat(BikeStringIds.bike_pass_subscription_payment_date_detail, "day" to benefitDay),
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }
}

/**
 * Card for a pass the user already holds, placed under a heading. The caller supplies the name,
 * the benefit text and the expiry time, and nothing here is clickable.
 */
@Composable
fun UsedPassDiv(
    passName: String,
    passBenefit: String,
    passExpiredDateTime: ZonedDateTime,
    modifier: Modifier = Modifier
) {
    // The 20dp horizontal padding is chained after the caller's modifier, so it adds to any
    // padding the caller already set.
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_pass_existing),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
        )

        // The card fills the width below the heading, with a 1dp neutral border and no elevation.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shape = RenbezaTheme.shapes.shape4,
            border = BorderStroke(width = 1.dp, color = RenbezaTheme.colors.neutral6),
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RenbezaText(
                    text = passName,
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1
                )
                // Label and value sit side by side without weights; the value starts 12dp after
                // the label's natural width. Labels of different lengths therefore start their
                // values at different horizontal positions.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RenbezaText(
                        text = stringResource(id = BikeStringIds.bike_pass_benefit),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                    RenbezaText(
                        modifier = Modifier.padding(start = 12.dp),
                        text = passBenefit,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral1
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RenbezaText(
                        text = stringResource(id = BikeStringIds.bike_pass_period),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                    // passExpiredDateTime is formatted by toDateFormatString, and the result fills
                    // the "date" placeholder of the expiration string.
                    RenbezaText(
                        modifier = Modifier.padding(start = 12.dp),
                        text = stringResourceFormat(
                            BikeStringIds.bike_pass_thumbnail_card_expiration,
                            "date" to passExpiredDateTime.toDateFormatString()
                        ),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral1
                    )
                }
            }
        }
    }
}

/**
 * Renders PurchasePassDetailView with fixed sample subscription and product data and no-op
 * callbacks. It differs from DetailPurchasePassWithPromotionPreview only in that the product's
 * promotion is null.
 */
@Composable
private fun DetailPurchasePassHaveValidPreview() {
    // ZonedDateTime.parse reads these ISO-8601 strings; the trailing Z gives them a UTC offset.
    val immediatRenew = PassSubscriptionInformation.ImmediateRenew(
        startDateTime = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
        endDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        passPrice = 5800L
    )
    // Sample subscription data: optional fields are null and the retry, promotion and paid-next
    // flags are false, with the immediateRenew built just above.
    val passSubscriptionInformation = PassSubscriptionInformation(
        userPassId = "1",
        passId = "1",
        passName = "30일 4회 이용권",
        recentPaymentDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        nextPaymentDateTime = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        subscriptionExpiredDateTime = null,
        nextPaymentMethodName = "삼성법인 1234",
        nextPaymentImageUrl = null,
        nextPaymentAmount = 5900L,
        originPassPrice = null,
        nextPassName = null,
        retryRenewRequired = false,
        inPromotion = false,
        promotion = null,
        paymentError = null,
        immediateRenew = immediatRenew,
        paidNextPass = false,
    )

    // The unnamed arguments 10000, 0 and the trailing null are positional among named ones. Kotlin
    // accepts that only while each sits in its declared slot, so reordering PassProductDetail's
    // parameters would break these calls.
    PurchasePassDetailView(
        passItem = PassProductDetail(
            id = "0",
            type = PassType.DAILY_COUNT,
            subType = PassSubType.SUBSCRIPTION,
            name = "30일 매일 패스",
            benefitDescription = "30일 동안 4회, 한 번에 10분 씩 이용",
            benefitDay = 30,
            descriptions = listOf(
                "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
                "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
                "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
                "정기 결제일 2일 전부터 결제를 시도합니다."
            ),
            10000,
            0,
            policies = listOf(
                "누리 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
                "전 지역에서 사용할 수 있습니다.",
                "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
            ),
            refundPolicies = listOf(
                RefundPolicies(
                    title = "미 사용",
                    descriptions = listOf(
                        "7일 내: 100% 환불",
                        "30일 내: 100% 환불"
                    )
                ),
                RefundPolicies(
                    title = "사용",
                    descriptions = listOf("결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}")
                )
            ),
            purchaseStatus = PassProductDetail.PurchaseStatus.AVAILABLE,
            promotion = null,
            null,
        ),
        passInfo = passSubscriptionInformation,
        policyDescription = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            showPaymentSetupDialog = false,
        ),
        immediatePurchaseFeight = 5900,
        myPass = MyPassDetail.dummy,
        membershipName = null,
        onBack = {},
        onEditPayment = {},
        onPurchase = {},
        onPolicyLink = {},
        onLongClick = {},
        onChangeGuideConfirm = {},
    )
}

/**
 * Same sample data as the previous preview, except that the product carries a Promotion with a
 * name, a fareDescription and one description line.
 */
@Composable
private fun DetailPurchasePassWithPromotionPreview() {
    // Identical to the first preview's immediateRenew, so only the promotion varies between the
    // two previews.
    val immediatRenew = PassSubscriptionInformation.ImmediateRenew(
        startDateTime = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
        endDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        passPrice = 5800L
    )
    val passSubscriptionInformation = PassSubscriptionInformation(
        userPassId = "1",
        passId = "1",
        passName = "30일 4회 이용권",
        recentPaymentDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        nextPaymentDateTime = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        subscriptionExpiredDateTime = null,
        nextPaymentMethodName = "삼성법인 1234",
        nextPaymentImageUrl = null,
        nextPaymentAmount = 5900L,
        originPassPrice = null,
        nextPassName = null,
        retryRenewRequired = false,
        inPromotion = false,
        promotion = null,
        paymentError = null,
        immediateRenew = immediatRenew,
        paidNextPass = false,
    )

    // Same positional-argument rule as the first preview: the unnamed 10000, 0 and null must stay
    // in their declared slots of PassProductDetail.
    PurchasePassDetailView(
        passItem = PassProductDetail(
            id = "0",
            type = PassType.DAILY_COUNT,
            subType = PassSubType.SUBSCRIPTION,
            name = "30일 매일 패스",
            benefitDescription = "30일 동안 4회, 한 번에 10분 씩 이용",
            benefitDay = 30,
            descriptions = listOf(
                "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
                "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
                "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
                "정기 결제일 2일 전부터 결제를 시도합니다."
            ),
            10000,
            0,
            policies = listOf(
                "누리 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
                "전 지역에서 사용할 수 있습니다.",
                "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
            ),
            refundPolicies = listOf(
                RefundPolicies(
                    title = "미 사용",
                    descriptions = listOf(
                        "7일 내: 100% 환불",
                        "30일 내: 100% 환불"
                    )
                ),
                RefundPolicies(
                    title = "사용",
                    descriptions = listOf("결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}")
                )
            ),
            purchaseStatus = PassProductDetail.PurchaseStatus.AVAILABLE,
            promotion = PassProductDetail.Promotion(
                name = "프로모션명",
                fareDescription = "연속 결제 시 2번째 달부터 3,540원(2024년 2월까지)",
                descriptions = listOf("윈터 특가는 2024년 2월까지 진행됩니다. 해당 이벤트는 사전 고지없이 중단될 수 있습니다. 블라블라")
            ),
            null,
        ),
        passInfo = passSubscriptionInformation,
        policyDescription = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            showPaymentSetupDialog = false,
        ),
        immediatePurchaseFeight = 5900,
        myPass = MyPassDetail.dummy,
        membershipName = null,
        onBack = {},
        onEditPayment = {},
        onPurchase = {},
        onPolicyLink = {},
        onLongClick = {},
        onChangeGuideConfirm = {},
    )
}

/**
 * Banner row with an image and a message. The amount is formatted as won and fills the "amount"
 * placeholder, then toStyledText applies ColorHighlight and Bold to the resulting text.
 */
@Composable
internal fun PassAlertSection(
    amount: Long,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Modifier order matters here. clip comes before background, so the color is cut to shape8's
    // corners. padding comes after background, so the colored area includes the padding around the
    // content.
    Row(
        modifier = modifier
            .clip(shape = RenbezaTheme.shapes.shape8)
            .background(RenbezaTheme.colors.bg2)
            .padding(horizontal = 12.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(DrawableResources.img_48_3d_14),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The amount is a Long and is formatted with the current context before it is substituted
        // into the banner string.
        RenbezaText(
            text = stringResourceFormat(
                BikeStringIds.bike_purchase_pass_trip_refund_banner,
                "amount" to amount.toKoreanWonString(context)
            ).toStyledText(
                StyleDecorator.ColorHighlight,
                StyleDecorator.Bold,
            ),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2
        )
    }
}

// Clickable policy title row; the content card is shown below it only while expanded.
@Composable
internal fun PolicyDetailContent(
    text: String,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean = false
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // throttledClickable is chained before padding, so the whole padded row responds to taps.
        // expanded is only read here: the caller must flip it in onClick, or tapping changes
        // nothing on screen.
        Row(
            modifier = Modifier
                .throttledClickable(onClick = onClick)
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = text,
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B
            )
            // The icon follows expanded: ic_16_arrow_unfold while open and ic_16_arrow_down
            // otherwise.
            Icon(
                painter = painterResource(
                    when (expanded) {
                        true -> DrawableResources.ic_16_arrow_unfold
                        else -> DrawableResources.ic_16_arrow_down
                    }
                ),
                contentDescription = null
            )
        }

        // While collapsed, content is not composed at all, so anything it remembers is discarded
        // on collapse and rebuilt on the next expand.
        if (expanded) {
            Card(
                modifier = Modifier.padding(horizontal = 20.dp),
                shape = RenbezaTheme.shapes.shape8,
                backgroundColor = RenbezaTheme.colors.bg2,
                elevation = 0.dp
            ) {
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // content runs in the inner Column's ColumnScope, which is padded 20dp and
                    // fills the card's width.
                    content()
                }
            }
        }
    }
}

/**
 * flag reads and writes the MutableState's value directly. Writing it notifies Compose exactly
 * like setting value, and reading it during composition subscribes the reader to later changes.
 */
private var MutableState<Boolean>.flag: Boolean
    get() = value
    set(value) {
        this.value = value
    }

/**
 * toggle has the same getter and setter as flag, so the two behave identically on any
 * MutableState<Boolean>.
 */
private var MutableState<Boolean>.toggle: Boolean
    get() = value
    set(value) {
        this.value = value
    }

/**
 * passState returns the current PurchasePassState. Read inside a composable, it causes
 * recomposition whenever the State changes.
 */
private val State<PurchasePassState>.passState: PurchasePassState
    get() = value

/**
 * state returns the current PassPurchasePaymentSetupState, with the same read tracking as
 * passState.
 */
private val State<PassPurchasePaymentSetupState>.state: PassPurchasePaymentSetupState
    get() = value

/**
 * userProperties returns the current UserProperties held by the State, with the same read
 * tracking.
 */
private val State<UserProperties>.userProperties: UserProperties
    get() = value
