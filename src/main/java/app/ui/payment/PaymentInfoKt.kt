/*
 * Renders a payment summary and reacts to payment state changes. PaymentInfoScreen unwraps the
 * selected payment info and payment data from PaymentState and passes the data to
 * PaymentInfoDataSection. That section draws the payment method area, one PaymentPriceView row per
 * detail amount, the total and, when there is a discount, a banner. PaymentInfoEvent draws nothing
 * of its own except the dialogs. It watches separate slices of the view model's state, turns
 * failures, password checks and toast actions into callbacks, PIN screens or toasts, and then
 * clears or resets each slice it handled.
 */
package app.ui.payment

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.error.getDefaultMessage
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import app.logistics.strings.LogisticsStringIds
import app.payment.composable.BigPaymentSection
import app.payment4.PaymentCallbacks
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import app.ui.util.toast
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.payment.PasswordCheckType
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.logistics.feature.payment.PaymentState
import app.payment5.UiEvent
import app.payment5.BizEvent
import app.payment5.PaymentVo
import compose.widget.text.RenbezaText
import compose.widget.text.RenbezaAutoSizeText
import kotlinx.collections.immutable.toImmutableList
import payment.tpoint.TPointCalculator
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.TPointState
import payment4.TPointUser
import payment4.UseStatus
import unnamed.RenbezaTheme

// Compose PreView 용 전역변수
private val defaultPaymentVo by lazy {
    // Sample data for Preview, built on first access. In the sample, the three detail rows give
    // three price lines, hasDiscount shows the banner and 1500 is the discount amount it reports.
    PaymentVo(
        paymentMethodVo = PaymentVo.PaymentMethodVo(),
        paymentInfo = createSamplePaymentInfo(),
        paymentAmountVo =
            PaymentVo.PaymentAmountVo(
                totalAmount = 24500,
                calculatorResult =
                    TPointCalculator.CalculatorResult(
                        0,
                        0,
                        TPointCalculator.Amount.FixedAmount(23500),
                    ),
                detailAmounts =
                    listOf(
                        PaymentVo.DetailAmount("가가", "2,000원", false),
                        PaymentVo.DetailAmount("나나", "-1,000원", true),
                        PaymentVo.DetailAmount("포인트", "-1,000P", false),
                    ),
                hasDiscount = true,
                totalDiscountAmount = 1500,
            ),
        paymentSelectable = true,
        paymentValid = true,
        isEmptyPayment = false,
        paymentTiaraType = null,
    )
}

/**
 * 결제 정보를 표시하는 화면 Composable
 *
 * @param paymentEventHandler 결제 이벤트를 처리하기 위한 핸들러 (결제수단 변경 시 콜백 요구)
 * @param modifier Compose Modifier
 */
@Composable
fun PaymentInfoScreen(
    paymentState: PaymentState,
    paymentEventHandler: PaymentCallbacks,
    modifier: Modifier = Modifier,
) {
    // Both values are unwrapped first, and nothing is drawn until both are non-null. The selected
    // info is only checked and then discarded; the data section reads payment info from paymentVo
    // instead.
    paymentState.selectedPaymentInfo() ?: return
    val paymentVo = paymentState.paymentVo() ?: return

    // Only the payment method click is forwarded from the handler; the other callbacks are used by
    // PaymentInfoEvent.
    PaymentInfoDataSection(
        paymentVo = paymentVo,
        onPaymentMethodClick = paymentEventHandler.onPaymentMethodClick,
        modifier = modifier,
    )
}

@Composable
fun PaymentInfoDataSection(
    paymentVo: PaymentVo,
    onPaymentMethodClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Context is captured here because the total amount is formatted with
    // toKoreanWonString(context) further down.
    val context = LocalContext.current
    Column(
        modifier = modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            stringResource(id = LogisticsStringIds.logistics_order_detail_quick_payment_info_title),
            style = RenbezaTheme.typography.headlineB,
            color = RenbezaTheme.colors.neutral1,
        )

        Spacer(
            modifier = Modifier.height(20.dp),
        )

        // The method area can be clicked only when paymentSelectable is true, and it receives
        // refillAmount as its point amount.
        BigPaymentSection(
            paymentVo.paymentInfo,
            onPaymentMethodClick,
            modifier = Modifier.fillMaxWidth(),
            pointAmount = paymentVo.paymentMethodVo.refillAmount,
            backgroundColor = RenbezaTheme.colors.bg2,
            enabled = paymentVo.paymentSelectable,
        )

        Spacer(
            modifier = Modifier.height(20.dp),
        )

        // Each entry becomes one row, preceded by a 4dp spacer, so the list adds 4dp above every
        // row, including the first. The lambda parameter shadows the outer paymentVo, so inside
        // the loop the name refers to the detail entry.
        paymentVo.paymentAmountVo.detailAmounts.toImmutableList().forEach { paymentVo ->
            Spacer(
                modifier = Modifier.height(4.dp),
            )
            PaymentPriceView(
                title = paymentVo.titleText,
                value = paymentVo.amountText,
                isDiscount = paymentVo.isDiscount,
            )
        }

        Spacer(
            modifier = Modifier.height(12.dp),
        )

        // The total row uses isTotal, which selects the larger styles and overrides any discount
        // colouring in PaymentPriceView.
        PaymentPriceView(
            title = stringResource(id = LogisticsStringIds.logistics_order_form_payment_total_amount),
            value =
                paymentVo.paymentAmountVo.totalAmount?.let { amount ->
                    amount.toKoreanWonString(context)
                }.toString(),
            isTotal = true,
        )

        // The banner appears only when hasDiscount is true. totalDiscountAmount is then shown even
        // if it is zero.
        if (paymentVo.paymentAmountVo.hasDiscount) {
            Spacer(
                modifier = Modifier.height(12.dp),
            )

            // The modifiers are applied in order. The background and a fixed 40dp height come
            // first, then the border, then full width. Padding comes last, so it insets the icon
            // and text inside the border rather than outside it.
            Row(
                modifier =
                    Modifier
                        .background(
                            color = RenbezaTheme.colors.primary6,
                            shape = RenbezaTheme.shapes.shape4,
                        ).height(40.dp)
                        .border(
                            1.dp,
                            RenbezaTheme.colors.primary1_3,
                            shape = RoundedCornerShape(4.dp),
                        ).fillMaxWidth()
                        .padding(
                            horizontal = 10.dp,
                            vertical = 2.dp,
                        ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaImage(
                    resId = DrawableResources.img_32_firework,
                    contentDescription = "",
                )

                Spacer(
                    modifier = Modifier.width(8.dp),
                )

                // The localized template's "price" placeholder is replaced with the formatted
                // totalDiscountAmount. With the sample data, 1500 is passed through
                // toMoneyFormatString before it is inserted.
                val discountText =
                    stringResource(id = LogisticsStringIds.logistics_order_form_payment_discount_applying)
                        .format(
                            "price" to paymentVo.paymentAmountVo.totalDiscountAmount.toMoneyFormatString(),
                        ).toString()
                // Text starts at 14sp and may shrink down to 8sp to fit on one line. Only text
                // that still does not fit at 8sp is cut off with an ellipsis.
                RenbezaAutoSizeText(
                    text = discountText,
                    style = RenbezaTheme.typography.body2B,
                    color = RenbezaTheme.colors.primary1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    minTextSize = 8.sp,
                    fontSize = 14.sp,
                )
            }
        }
    }
}

@Composable
private fun Preview() {
    // Draws the section with the sample data and a click handler that does nothing.
    PaymentInfoDataSection(paymentVo = defaultPaymentVo, onPaymentMethodClick = {  })
}

/**
 * Builds a fixed PaymentInfo for the sample: a normal card payment choice with mostly empty or
 * null fields, no coupon, and points present but not used, with a policy maximum of 3000. Coupons
 * and points are both marked as supported.
 */
private fun createSamplePaymentInfo(): PaymentInfo =
    PaymentInfo(
        paymentMethod =
            PaymentMethodChoice.NormalPaymentChoice(
                PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
                    "",
                    "신한카드",
                    true,
                    "",
                    "",
                    null,
                    null,
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                ),
            ),
        isEmptyPaymentMethods = false,
        coupon = null,
        tPoint =
            TPointState(
                usePoint = false,
                pointInfo =
                    TPointUser(
                        userId = "",
                        userStatus = TPointUser.UserStatus.NORMAL,
                        usePointPreset = false,
                        policy =
                            TPointUser.Policy(
                                minAmount = 0L,
                                maxAmount = 3000L,
                                unitAmount = 0L,
                            ),
                        paymentAvailableAmount = 0L,
                        pointEnabled = UseStatus.ENABLED,
                        unitAmount = 0L,
                        totalAvailableAmount = 0L,
                        minAmount = 0L,
                        autoChargeUnitAmount = 0L,
                    ),
            ),
        couponSupport = FeatureSupport.Support,
        pointSupport = FeatureSupport.Support,
    )

/**
 * Draws one label and value line. The value takes all remaining width and is right-aligned, so
 * values line up at the right edge.
 */
@Composable
private fun PaymentPriceView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    isTotal: Boolean = false,
    isDiscount: Boolean = false,
) {
    Row(
        modifier =
            modifier.clearAndSetSemantics {
                // Clearing child semantics and setting one description makes accessibility
                // services announce the label and value together as a single item, separated by a
                // newline.
                contentDescription = "$title\n$value"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaText(
            text = title,
            style = if (isTotal) RenbezaTheme.typography.body1 else RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
        RenbezaText(
            text = value,
            modifier = Modifier.weight(1f),
            style = if (isTotal) RenbezaTheme.typography.headlineB else RenbezaTheme.typography.body2,
            color =
                if (isTotal) {
                    RenbezaTheme.colors.neutral1
                } else {
                    if (isDiscount) {
                        RenbezaTheme.colors.primary1
                    } else {
                        RenbezaTheme.colors.neutral2
                    }
                },
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Runs the side effects for payment state. Each LaunchedEffect is keyed on its own slice of state,
 * so it runs again only when that slice's value changes. Failures go to onHandelError and the
 * failed slice is then cleared in the view model. The dialogs are driven by paymentDialogState,
 * and dismissing one sends BizEvent.HideEvent to the view model.
 */
@Composable
fun PaymentInfoEvent(
    paymentViewModel: LogisticsPaymentViewModel,
    paymentEventHandler: PaymentCallbacks,
) {
    // Each slice is collected on its own, so a change in one slice restarts only the effect keyed
    // on it.
    val selectedPaymentInfo = paymentViewModel.collectAsState(PaymentState::selectedPaymentInfo).value
    val paymentVo = paymentViewModel.collectAsState(PaymentState::paymentVo).value
    val passwordCheckType = paymentViewModel.collectAsState(PaymentState::passwordCheckType).value
    val paymentAction = paymentViewModel.collectAsState(PaymentState::paymentAction).value
    val paymentDialogState = paymentViewModel.collectAsState(PaymentState::paymentDialogState).value

    // The launcher is registered during composition, before any effect launches it. Whatever
    // PinContract returns is passed unchanged to onPassPinResult.
    val pinPassResultLauncher =
        rememberLauncherForActivityResult(
            PinContract(),
        ) {
            paymentEventHandler.onPassPinResult(it)
        }

    val context = LocalContext.current

    // ---- 결제 수단 정보를 가져왔을 때
    LaunchedEffect(selectedPaymentInfo) {
        // Casting the captured value is needed because it is a local val read inside the effect
        // lambda. After the error is reported, the payment info is cleared.
        if (selectedPaymentInfo is Fail) {
            paymentEventHandler.onHandelError((selectedPaymentInfo as Fail).error)
            paymentViewModel.clearPaymentInfo()
        }
    }
    // ---- 결제 정보를 가져왔을 때
    LaunchedEffect(paymentVo) {
        if (paymentVo is Fail) {
            paymentEventHandler.onHandelError((paymentVo as Fail).error)
            paymentViewModel.clearPaymentVo()
        }
    }

    // ---- 패스워드 체크가 필요한지 확인했을 때
    LaunchedEffect(passwordCheckType) {
        // passwordCheckType NeedCheckPersonalPassword 인 경우에는 핀팝업을 launch
        if (passwordCheckType is Success<PasswordCheckType>) {
            // None and BizPasswordChecked need no further input and report success straight away.
            // NeedCheckPersonalPassword opens PIN entry for the method converted by
            // toPinPaymentMethod, and the result arrives later through the launcher callback.
            when (val checkType = (passwordCheckType as Success<PasswordCheckType>).invoke()) {
                is PasswordCheckType.None, is PasswordCheckType.BizPasswordChecked -> {
                    paymentEventHandler.onPassCheckResultSuccess()
                }

                is PasswordCheckType.NeedCheckPersonalPassword -> {
                    pinPassResultLauncher.launch(
                        PinAction.EnterPin(
                            pinPaymentMethod = toPinPaymentMethod(checkType.method),
                        ),
                    )
                }
            }

            // The check type is cleared in both branches, right after success is reported or PIN
            // entry is launched. It is not held until the PIN result comes back.
            paymentViewModel.clearPasswordCheckType()
        } else if (passwordCheckType is Fail) {
            // 에러 처리
            paymentEventHandler.onHandelError((passwordCheckType as Fail).error)
            paymentViewModel.clearPasswordCheckType()
        }
    }

    LaunchedEffect(paymentAction) {
        // A toast action is turned into a message using getDefaultMessage(context, false) on the
        // action's throwable, and the message is shown as a toast.
        if (paymentAction is UiEvent.ToastEvent) {
            // 에러 처리
            val errorMessage = (paymentAction as UiEvent.ToastEvent).throwable.getDefaultMessage(context, false)
            context.toast(errorMessage)
            // Setting the action to NoneEvent changes the key, so the effect runs again but
            // matches only the empty NoneEvent branch. This ensures the toast is not shown twice
            // for one event.
            paymentViewModel.setAction(UiEvent.NoneEvent)
        } else if (paymentAction is UiEvent.NoneEvent) {
            // None 처리
        }
    }

    // ---- 결제 팝업이 표시되어야하는 경우
    PaymentDialogs(
        paymentDialogState = paymentDialogState,
        onDismiss = {
            paymentViewModel.setDialogState(BizEvent.HideEvent)
        },
    )
}
