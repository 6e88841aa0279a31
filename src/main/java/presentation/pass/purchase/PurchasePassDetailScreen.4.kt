package presentation.pass.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.stringResourceFormat
import app.ui.image.RenbezaImages
import app.ui.util.toKoreanWonString
import compose.widget.image.DecacornImage
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.domain.model.PassSubType
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.PassType
import com.brisavik.newbike.domain.model.RefundPolicies
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

/**
 * Preview of a subscription pass that has an immediate-renew entry and no promotion. The preview
 * below differs only in its promotion.
 */
@Composable
private fun DetailPurchasePassHaveValidPreview() {
    // The immediate-renew amount of 5800 differs from the subscription amount of 5900, so the two
    // figures can be told apart on screen.
    val immediatRenew = PassSubscriptionInformation.ImmediateRenew(
        immediatRenewChargeStartDate = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
        immediatRenewValidFrom = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        amount = 5800
    )
    val passSubscriptionInformation = PassSubscriptionInformation(
        passProductId = "1",
        subscriptionId = "1",
        passName = "30일 4회 이용권",
        passStart = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        passEnd = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        passStatus = null,
        billingKey = "삼성법인 1234",
        chargeStartDate = null,
        amount = 5900,
        couponWonAmountTitle = null,
        couponPercentTitle = null,
        willCancel = false,
        willChange = false,
        willChangeText = null,
        willChangeDate = null,
        immediateRenew = immediatRenew,
        notificationShowed = false,
    )

    // payChargeAmount is 5900, the same as the subscription amount above.
    PurchasePassDetailView(
        passProductDetail = PassProductDetail(
            passProductId = "0",
            passType = PassType.DAILY_COUNT,
            passSubType = PassSubType.SUBSCRIPTION,
            displayName = "30일 매일 패스",
            description = "30일 동안 4회, 한 번에 10분 씩 이용",
            days = 30,
            limitedContents = listOf(
                "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
                "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
                "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
                "정기 결제일 2일 전부터 결제를 시도합니다."
            ),
            10000,
            0,
            notice = listOf(
                "누리 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
                "전 지역에서 사용할 수 있습니다.",
                "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
            ),
            refundPolicies = listOf(
                RefundPolicies(
                    title = "미 사용",
                    policies = listOf(
                        "7일 내: 100% 환불",
                        "30일 내: 100% 환불"
                    )
                ),
                RefundPolicies(
                    title = "사용",
                    policies = listOf("결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}")
                )
            ),
            purchaseStatus = PassProductDetail.PurchaseStatus.AVAILABLE,
            promotion = null,
            null,
        ),
        passSubscriptionInformation = passSubscriptionInformation,
        couponId = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            isIpfEnabled = false,
        ),
        payChargeAmount = 5900,
        myPassDetail = MyPassDetail.dummy,
        cashReceiptId = null,
        onClickRenew = {},
        onClickCancel = {},
        onClickTerminate = {},
        onClickChange = {},
        onClickWithdraw = {},
        onClickCoupon = {},
    )
}

/**
 * Uses the same data as the preview above, except that promotion is set, so comparing the two
 * shows only the promotion block.
 */
@Composable
private fun DetailPurchasePassWithPromotionPreview() {
    val immediatRenew = PassSubscriptionInformation.ImmediateRenew(
        immediatRenewChargeStartDate = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
        immediatRenewValidFrom = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        amount = 5800
    )
    val passSubscriptionInformation = PassSubscriptionInformation(
        passProductId = "1",
        subscriptionId = "1",
        passName = "30일 4회 이용권",
        passStart = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        passEnd = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        passStatus = null,
        billingKey = "삼성법인 1234",
        chargeStartDate = null,
        amount = 5900,
        couponWonAmountTitle = null,
        couponPercentTitle = null,
        willCancel = false,
        willChange = false,
        willChangeText = null,
        willChangeDate = null,
        immediateRenew = immediatRenew,
        notificationShowed = false,
    )

    PurchasePassDetailView(
        passProductDetail = PassProductDetail(
            passProductId = "0",
            passType = PassType.DAILY_COUNT,
            passSubType = PassSubType.SUBSCRIPTION,
            displayName = "30일 매일 패스",
            description = "30일 동안 4회, 한 번에 10분 씩 이용",
            days = 30,
            limitedContents = listOf(
                "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
                "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
                "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
                "정기 결제일 2일 전부터 결제를 시도합니다."
            ),
            10000,
            0,
            notice = listOf(
                "누리 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
                "전 지역에서 사용할 수 있습니다.",
                "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
            ),
            refundPolicies = listOf(
                RefundPolicies(
                    title = "미 사용",
                    policies = listOf(
                        "7일 내: 100% 환불",
                        "30일 내: 100% 환불"
                    )
                ),
                RefundPolicies(
                    title = "사용",
                    policies = listOf("결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}")
                )
            ),
            purchaseStatus = PassProductDetail.PurchaseStatus.AVAILABLE,
            promotion = PassProductDetail.Promotion(
                displayName = "프로모션명",
                displayMessage = "연속 결제 시 2번째 달부터 3,540원(2024년 2월까지)",
                tombstoneLimitedContents = listOf("윈터 특가는 2024년 2월까지 진행됩니다. 해당 이벤트는 사전 고지없이 중단될 수 있습니다. 블라블라")
            ),
            null,
        ),
        passSubscriptionInformation = passSubscriptionInformation,
        couponId = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            isIpfEnabled = false,
        ),
        payChargeAmount = 5900,
        myPassDetail = MyPassDetail.dummy,
        cashReceiptId = null,
        onClickRenew = {},
        onClickCancel = {},
        onClickTerminate = {},
        onClickChange = {},
        onClickWithdraw = {},
        onClickCoupon = {},
    )
}

/**
 * Banner with a 48dp icon and a refund message that shows the amount in won. Caller modifiers come
 * before the clip, so size and outer spacing set by the caller apply outside the rounded shape.
 */
@Composable
internal fun PassAlertSection(
    amount: Long,
    modifier: Modifier = Modifier,
) {
    // toKoreanWonString needs a Context to format the amount, so it is read here from the
    // composition.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .clip(shape = RenbezaTheme.shapes.shape8)
            .background(RenbezaTheme.colors.bg2)
            .padding(horizontal = 12.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        DecacornImage(
            image = RenbezaImages.img_48_3d_14,
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )

        // Keeps an 8dp gap between the 48dp icon and the message.
        Spacer(modifier = Modifier.width(8.dp))

        RenbezaText(
            text = stringResourceFormat(
                id = BikeStringIds.bike_purchase_pass_trip_refund_banner,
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
