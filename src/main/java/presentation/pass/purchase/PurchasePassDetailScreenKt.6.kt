package presentation.pass.purchase

import androidx.compose.runtime.Composable
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.domain.model.PassProductDetail.PurchaseStatus
import com.brisavik.newbike.domain.model.PassSubType
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.PassSubscriptionInformation.ImmediateRenew
import com.brisavik.newbike.domain.model.PassType
import com.brisavik.newbike.domain.model.RefundPolicies
import java.time.ZonedDateTime

/**
 * The only one of the three previews that sets immediatePrice (1600). Use it to check any part of
 * the view that depends on an immediate price being present.
 */
@Composable
private fun DetailPurchasePassCanBuyPreview() {
    // The bare null after purchaseStatus binds to whichever constructor parameter comes next.
    // Kotlin accepts it only while the named arguments before it stay in declaration order, so
    // reordering PassProductDetail's parameters changes which field gets this null.
    val purchaseItemDetail = PassProductDetail(
        id = "0",
        passType = PassType.DAILY_COUNT,
        passSubType = PassSubType.SUBSCRIPTION,
        title = "30일 매일 패스",
        description = "30일 동안 4회, 한 번에 10분 씩 이용",
        durationInDays = 30,
        usageGuide = listOf(
            "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
            "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
            "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
            "정기 결제일 2일 전부터 결제를 시도합니다.",
        ),
        originPrice = 10000,
        lowestPrice = 0,
        usingRules = listOf(
            "예시 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
            "전 지역에서 사용할 수 있습니다.",
            "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
        ),
        subscriptionAgreements = listOf(
            RefundPolicies(
                refundTitle = "미 사용",
                refundTerms = listOf(
                    "7일 내: 100% 환불",
                    "30일 내: 100% 환불"
                )
            ),
            RefundPolicies(
                refundTitle = "사용",
                refundTerms = listOf(
                    "결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}",
                )
            )
        ),
        purchaseStatus = PurchaseStatus.AVAILABLE,
        null,
        immediatePrice = 1600
    )
    // purchaseTime and expiredAt are exactly 30 days apart, matching durationInDays = 30.
    // nextAutoPaymentDate is the same instant as purchaseTime, and publishedAt is one day earlier.
    // The trailing Z is what lets ZonedDateTime.parse read these strings as UTC.
    val subscriptionInformation = PassSubscriptionInformation(
        couponNo = "1",
        userPassId = "1",
        productName = "30일 4회 이용권",
        purchaseTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        expiredAt = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        remainingBenefit = null,
        paymentMethodName = "삼성법인 1234",
        deregistrationScheme = null,
        basicPrice = 5900,
        deliveredPrice = null,
        agreeDatetime = null,
        willBeTerminated = false,
        quitRequestDate = false,
        disableDeregistration = null,
        paymentFailDate = null,
        immediateRenew = ImmediateRenew(
            publishedAt = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
            nextAutoPaymentDate = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
            billingPrice = 5800,
        ),
        isAutoPaymentFail = false
    )
    // sdkPurchasePrice equals basicPrice (5900), while immediateRenew.billingPrice is 100 lower
    // (5800). A spot that shows the wrong one of these prices is therefore visible here. Every
    // callback is a no-op and onClickRenewal is null, so taps do nothing in the preview.
    PurchasePassDetailView(
        purchasePassModel = purchaseItemDetail,
        findOutInfo = subscriptionInformation,
        signupHeaderBgUrl = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            false,
        ),
        sdkPurchasePrice = 5900,
        myPassDetail = MyPassDetail.dummy,
        pausedDate = null,
        onChangePass = {},
        onCancelPass = {},
        onPurchasePass = {},
        onSuccess = {},
        onBack = {},
        onClose = {},
        onClickRenewal = null
    )
}

/**
 * Same data as the purchasable preview, except immediatePrice is null. purchaseStatus is still
 * AVAILABLE, so anything that separates this state from the first must come from immediatePrice.
 */
@Composable
private fun DetailPurchasePassChangePassPreview() {
    // Identical to the first PassProductDetail except immediatePrice = null. The positional null
    // keeps the same binding rule.
    val purchaseItemDetail = PassProductDetail(
        id = "0",
        passType = PassType.DAILY_COUNT,
        passSubType = PassSubType.SUBSCRIPTION,
        title = "30일 매일 패스",
        description = "30일 동안 4회, 한 번에 10분 씩 이용",
        durationInDays = 30,
        usageGuide = listOf(
            "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
            "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
            "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
            "정기 결제일 2일 전부터 결제를 시도합니다.",
        ),
        originPrice = 10000,
        lowestPrice = 0,
        usingRules = listOf(
            "예시 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
            "전 지역에서 사용할 수 있습니다.",
            "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
        ),
        subscriptionAgreements = listOf(
            RefundPolicies(
                refundTitle = "미 사용",
                refundTerms = listOf(
                    "7일 내: 100% 환불",
                    "30일 내: 100% 환불"
                )
            ),
            RefundPolicies(
                refundTitle = "사용",
                refundTerms = listOf(
                    "결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}",
                )
            )
        ),
        purchaseStatus = PurchaseStatus.AVAILABLE,
        null,
        immediatePrice = null
    )

    val subscriptionInformation = PassSubscriptionInformation(
        couponNo = "1",
        userPassId = "1",
        productName = "30일 4회 이용권",
        purchaseTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        expiredAt = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        remainingBenefit = null,
        paymentMethodName = "삼성법인 1234",
        deregistrationScheme = null,
        basicPrice = 5900,
        deliveredPrice = null,
        agreeDatetime = null,
        willBeTerminated = false,
        quitRequestDate = false,
        disableDeregistration = null,
        paymentFailDate = null,
        immediateRenew = ImmediateRenew(
            publishedAt = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
            nextAutoPaymentDate = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
            billingPrice = 5800,
        ),
        isAutoPaymentFail = false
    )
    // The false passed by position to BikePaymentInfo fills its second parameter. Keep it in that
    // place if the constructor changes.
    PurchasePassDetailView(
        purchasePassModel = purchaseItemDetail,
        findOutInfo = subscriptionInformation,
        signupHeaderBgUrl = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            false,
        ),
        sdkPurchasePrice = 5900,
        myPassDetail = MyPassDetail.dummy,
        pausedDate = null,
        onChangePass = {},
        onCancelPass = {},
        onPurchasePass = {},
        onSuccess = {},
        onBack = {},
        onClose = {},
        onClickRenewal = null
    )
}

/**
 * Passes exactly the same arguments as the change-pass preview. Only the function name differs, so
 * both render from identical input.
 */
@Composable
private fun DetailPurchasePassHaveSamePreview() {
    // Same values as the change-pass preview, including immediatePrice = null and purchaseStatus =
    // AVAILABLE.
    val purchaseItemDetail = PassProductDetail(
        id = "0",
        passType = PassType.DAILY_COUNT,
        passSubType = PassSubType.SUBSCRIPTION,
        title = "30일 매일 패스",
        description = "30일 동안 4회, 한 번에 10분 씩 이용",
        durationInDays = 30,
        usageGuide = listOf(
            "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
            "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
            "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
            "정기 결제일 2일 전부터 결제를 시도합니다.",
        ),
        originPrice = 10000,
        lowestPrice = 0,
        usingRules = listOf(
            "예시 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
            "전 지역에서 사용할 수 있습니다.",
            "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
        ),
        subscriptionAgreements = listOf(
            RefundPolicies(
                refundTitle = "미 사용",
                refundTerms = listOf(
                    "7일 내: 100% 환불",
                    "30일 내: 100% 환불"
                )
            ),
            RefundPolicies(
                refundTitle = "사용",
                refundTerms = listOf(
                    "결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}",
                )
            )
        ),
        purchaseStatus = PurchaseStatus.AVAILABLE,
        null,
        immediatePrice = null
    )

    val subscriptionInformation = PassSubscriptionInformation(
        couponNo = "1",
        userPassId = "1",
        productName = "30일 4회 이용권",
        purchaseTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        expiredAt = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        remainingBenefit = null,
        paymentMethodName = "삼성법인 1234",
        deregistrationScheme = null,
        basicPrice = 5900,
        deliveredPrice = null,
        agreeDatetime = null,
        willBeTerminated = false,
        quitRequestDate = false,
        disableDeregistration = null,
        paymentFailDate = null,
        immediateRenew = ImmediateRenew(
            publishedAt = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
            nextAutoPaymentDate = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
            billingPrice = 5800,
        ),
        isAutoPaymentFail = false
    )
    PurchasePassDetailView(
        purchasePassModel = purchaseItemDetail,
        findOutInfo = subscriptionInformation,
        signupHeaderBgUrl = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            false,
        ),
        sdkPurchasePrice = 5900,
        myPassDetail = MyPassDetail.dummy,
        pausedDate = null,
        onChangePass = {},
        onCancelPass = {},
        onPurchasePass = {},
        onSuccess = {},
        onBack = {},
        onClose = {},
        onClickRenewal = null
    )
}
