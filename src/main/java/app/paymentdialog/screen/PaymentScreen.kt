/*
 * Builds the payment-method setup screen in Compose from a PaymentScene.Payment, and a preview
 * that renders it with mock data. PaymentScreen reads the setup info, method groups, price data
 * and point state from the scene and hands them to PaymentSetupSection, PriceSection and
 * BottomButtonSection. It passes every user callback down to those sections unchanged, so the
 * screen keeps no state of its own. It derives its height limits from the current screen height,
 * so the buttons stay on screen while the middle area scrolls.
 */
package app.paymentdialog.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.payment.PaymentMethodVO
import app.payment.PriceSectionData
import app.payment.getVisibleCalculatedPrice
import app.payment.mockPaymentSetupConfig
import app.payment.mockPaymentSetupInfo
import app.payment.setup.PaymentSetupDialogButtonConfig
import app.payment.PaymentMethodGroupContainer
import app.util.ContextResources
import androidx.compose.ui.platform.LocalContext
import app.resources8.StringIds
import com.kakao.t.library.paymentdialog.v2.PaymentScene
import compose.widget.text.RenbezaText
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculator.CalculatorResult
import payment.tpoint.TPointCalculatorImpl
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentNotice
import paymentdialog.composable.BottomButtonSection
import paymentdialog.composable.PaymentSetupSection
import paymentdialog.composable.PriceSection
import unnamed.RenbezaTheme

/**
 * Stateless screen: each value comes from scene or buttonConfig, and each interaction goes
 * straight out through the matching callback.
 */
@Composable
fun PaymentScreen(
    scene: PaymentScene.Payment,
    buttonConfig: PaymentSetupDialogButtonConfig,
    onApplyClick: () -> Unit,
    onCancelClick: () -> Unit,
    onCouponBoxClick: () -> Unit,
    onPointCheckedChange: (Boolean) -> Unit,
    onPaymentMethodItemSelected: (PaymentMethodVO) -> Unit,
    onAddPaymentMethodClick: (PaymentMethodType2) -> Unit,
    onGroupSelect: (PaymentMethodGroupType) -> Unit,
    onNoticeClick: (PaymentNotice) -> Unit,
    whenScrollableGuideShown: () -> Unit,
) {
    // screenHeightDp is the configuration height in dp units, turned into a Dp so it can be
    // compared with the fixed offsets below.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Clamped at zero so a very short screen cannot give a negative max height; for an 800dp
    // screen this is 756dp, and for a 30dp screen it is 0dp. With 756dp the scrollable area below
    // gets 620dp.
    val contentHeight = ((screenHeight - 44.dp).coerceAtLeast(0.dp))
    // Height left for the scrollable setup area once the title and the bottom buttons are laid out
    val paymentSetupSectionScrollableHeight = contentHeight - 136.dp

    // Null when no method is chosen; the apply button further down is enabled only when this is
    // non-null and reports valid.
    val paymentMethod = scene.paymentSetupInfo.paymentMethod.methodOrNull

    // The outer column is capped at contentHeight and painted with only the top corners rounded.
    // Its children stack in order: a 24dp spacer, the 44dp title, the scrollable setup area and
    // the buttons.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .heightIn(max = contentHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 상단 여백
        Spacer(Modifier.fillMaxWidth().height(24.dp))

        // 통합결제 설정 타이틀
        RenbezaText(
            text = stringResource(StringIds.lib_pay_set_payment_method),
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(start = 20.dp, top = 4.dp, end = 20.dp)
                .semantics { heading() }, // 스크린리더에도 타이틀 제목으로 읽히기
            color = RenbezaTheme.colors.neutral1,
            fontSize = 18.dp.fixedFontSize(),
            style = RenbezaTheme.typography.headlineB,
        )

        // heightIn comes before verticalScroll so the scroll viewport is bounded; taller content
        // scrolls inside it instead of pushing the buttons down. The same height is also passed to
        // PaymentSetupSection as groupListMaxHeight. rememberScrollState keeps the scroll position
        // across recompositions.
        Column(
            Modifier
                .heightIn(max = paymentSetupSectionScrollableHeight)
                .verticalScroll(
                    state = rememberScrollState(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 통합결제 설정 영역
            PaymentSetupSection(
                paymentSetupInfo = scene.paymentSetupInfo,
                paymentMethodGroupList = scene.paymentMethodGroupContainer.groupList,
                priceSectionData = scene.priceSectionData,
                selectedPointAmount = scene.tPointAutofillAmount,
                isPointChecked = scene.paymentSetupInfo.pointState.usePoint,
                groupListMaxHeight = paymentSetupSectionScrollableHeight,
                productCode = scene.paymentSetupConfig.productCode,
                isPointEnabled = scene.paymentSetupInfo.isPointEnable(),
                showCouponSettingScreen = onCouponBoxClick,
                onAddPaymentMethodClick = onAddPaymentMethodClick,
                onPaymentMethodItemSelected = onPaymentMethodItemSelected,
                onPointCheckedChange = onPointCheckedChange,
                onGroupSelect = onGroupSelect,
                onNoticeClick = onNoticeClick,
                whenScrollableGuideShown = whenScrollableGuideShown,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            )

            // The divider and price breakdown sit inside the scroll area, so they scroll together
            // with the setup section and appear only when the scene sets isVisibleCalculator.
            if (scene.isVisibleCalculator) {
                // The height is fixed at 1dp before the horizontal padding, so the line is inset
                // 20dp on each side like the other content.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .padding(horizontal = 20.dp),
                    color = RenbezaTheme.colors.neutral6,

                    )

                // Receives the same priceSectionData object that PaymentSetupSection gets, so both
                // sections show the same amounts.
                PriceSection(
                    priceSectionData = scene.priceSectionData,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                            vertical = 20.dp
                        ),
                )
            }
        }

        // 구매/취소 버튼 섹션
        BottomButtonSection(
            cancelButtonText = buttonConfig.paymentScreenConfig.cancelButtonText.getValue(stringResource(StringIds.base_cancel)),
            confirmButtonText = buttonConfig.paymentScreenConfig.confirmButtonText.getValue(stringResource(StringIds.payment_setup_dialog_apply)),
            onCancelClick = onCancelClick,
            onApplyClick = onApplyClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 16.dp,
                ),
            enabled = paymentMethod != null && paymentMethod.valid
        )
    }
}

/**
 * Draws the screen with mock setup data, a hand-filled PriceSectionData and no-op callbacks, so
 * nothing here depends on live payment state.
 */
@Composable
private fun PaymentScreenPreview() {
    // Shared mock objects from app.payment, reused so the preview matches the data other code
    // builds against.
    val paymentSetupConfig = mockPaymentSetupConfig
    val paymentSetupInfo = mockPaymentSetupInfo

    // 가격 표시 영역 에 들어갈 값을 프리뷰에서 지정해 주기 위함
    val priceSectionData = PriceSectionData(
        totalAmountLabel = "pericula",
        totalAmountValue = "9,000원",
        amountContentDesc = "mnesarchum",
        discountValue = "habeo",
        discountContentDesc = "feugait",
        originalPriceText = "sumo",
        calculatorResult = CalculatorResult(
            couponDiscountAmount = 7504L,
            appliedTPointAmount = 1740L,
            resultAmount = TPointCalculator.Amount.FixedAmount(100L)
        )
    )
    // The scene gets an empty group container, a new TPointCalculatorImpl and resources from the
    // current context. The callbacks do nothing, so tapping in the preview changes nothing.
    PaymentScreen(
        scene = PaymentScene.Payment(
            paymentSetupConfig = paymentSetupConfig,
            paymentSetupInfo = paymentSetupInfo,
            resourceProvider = ContextResources(LocalContext.current),
            calculator = TPointCalculatorImpl(),
            paymentMethodGroupContainer = PaymentMethodGroupContainer(emptyList()),
            priceSectionData = priceSectionData,
        ),
        buttonConfig = PaymentSetupDialogButtonConfig(),
        onApplyClick = {},
        onCancelClick = {},
        onCouponBoxClick = {},
        onPointCheckedChange = {},
        onPaymentMethodItemSelected = {},
        onAddPaymentMethodClick = {},
        onGroupSelect = {},
        onNoticeClick = {},
        whenScrollableGuideShown = {},
    )
}
