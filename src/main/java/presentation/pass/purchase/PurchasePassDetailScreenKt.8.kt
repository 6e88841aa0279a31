package presentation.pass.purchase

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.compose.scaffold.RenbezaScaffold
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import app.map.labels.MembershipLabel
import app.ui.util.toMoneyFormatString
import checkbox.RenbezaCheckboxs
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.domain.model.PassProductDetail.PurchaseStatus
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.delay
import payment4.PaymentProviders.PaymentMethod2
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

// Purchase detail screen of a pass: product info, notices, policy and payment, with the purchase button and the change dialogs.
@Composable
private fun PurchasePassDetailView(
    passItem: PassProductDetail,
    passInfo: PassSubscriptionInformation?,
    policyDescription: String,
    paymentInfo: BikePaymentInfo?,
    immediatePurchaseFeight: Int?,
    myPass: MyPassDetail?,
    membershipName: String?,
    onBack: () -> Unit,
    onEditPayment: () -> Unit,
    onPurchase: (PaymentMethod2) -> Unit,
    onPolicyLink: (String) -> Unit,
    onLongClick: (Boolean) -> Unit,
    onChangeGuideConfirm: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The agreement starts unchecked. It is held with plain remember, so it resets to false when
    // the screen is recreated.
    val confirmCheckState = remember { mutableStateOf(false) }

    // The coupon discount is applied only when the subscription has no next payment method set
    val paymentMethod2 = paymentInfo?.paymentInfo?.paymentMethod?.invoke()
    val paymentMethodType = (paymentMethod2)?.type

    // The discount stays null if there is no payment method, no method type or no coupon, or if a
    // next payment method name is set. A null passInfo counts as having no next payment method.
    val couponDiscountPrice = paymentMethod2?.let { _ ->
        paymentMethodType?.let {
            paymentInfo?.paymentInfo?.coupon?.takeIf {
                passInfo?.nextPaymentMethodName == null
            }?.getDiscountAmount(passItem.salePrice, paymentMethodType)?.toInt()
        }
    }

    // Only a positive discount is subtracted. For example, a sale price of 10000 with a discount
    // of 2000 gives 8000, while a null or 0 discount leaves 10000.
    val totalPassPrice = if (couponDiscountPrice != null && couponDiscountPrice > 0) passItem.salePrice - couponDiscountPrice else passItem.salePrice

    val scrollState = rememberScrollState()

    val immediatePurchaseTimeDialogState = remember { mutableStateOf(false) }
    val purchaseTimeDialogState = remember { mutableStateOf(false) }
    val refundGuideDialogState = remember { mutableStateOf(false) }

     // This flag only ever goes from false to true, so the retroactive banner animates in once and
     // is never hidden again.
     val isRetroactiveAppliedVisible = remember { mutableStateOf(false) }
    // The effect restarts whenever paymentInfo changes. A change within the 500 ms cancels the
    // pending delay and starts it again, so the banner appears 500 ms after the latest non-null
    // paymentInfo.
    LaunchedEffect(paymentInfo) {
        if (isRetroactiveAppliedVisible.value.not() && paymentInfo != null) {
            delay(500)
            isRetroactiveAppliedVisible.value = true
        }
    }
    RenbezaScaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            RenbezaAppBars.Flat(
                scrollState = scrollState,
                content = { FlatBarContent(onBack) }
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(
                    thickness = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    startIndent = 0.dp    // Default
                )

                val agreed = confirmCheckState.value
                // The toggle is remembered so the checkbox keeps the same callback across
                // recompositions.
                val onCheckedChange = remember { AgreedToggle(confirmCheckState) }

                // Only the buyable and changeable statuses show the agreement checkbox. For
                // ALREADY_EXISTS and ALREADY_RESERVATION, agreed cannot be set here, so the button
                // stays disabled while it is false.
                when (passItem.purchaseStatus) {
                    PurchaseStatus.AVAILABLE, PurchaseStatus.UNKNOWN, PurchaseStatus.IMMEDIATE_CHANGEABLE, PurchaseStatus.RESERVATION_CHANGEABLE -> {
                        RenbezaCheckboxs.Blue(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 16.dp),
                            checked = agreed,
                            onCheckedChange = onCheckedChange,
                            content = {
                                RenbezaText(
                                    text = "구매 약관 전체 동의",
                                    modifier = Modifier,
                                    color = RenbezaTheme.colors.neutral2,
                                    textAlign = TextAlign.Start,
                                    style = RenbezaTheme.typography.body1
                                )
                            }
                        )
                    }
                    PurchaseStatus.ALREADY_EXISTS -> {
                        RenbezaText(
                            text = stringResource(BikeStringIds.bike_pass_purchase_button_title_already_exist),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .padding(top = 16.dp),
                            color = RenbezaTheme.colors.neutral2,
                            textAlign = TextAlign.Center,
                            style = RenbezaTheme.typography.body1
                        )
                    }
                    PurchaseStatus.ALREADY_RESERVATION -> {
                        RenbezaText(
                            text = stringResource(BikeStringIds.bike_pass_purchase_button_title_reservation),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .padding(top = 16.dp),
                            color = RenbezaTheme.colors.neutral2,
                            textAlign = TextAlign.Center,
                            style = RenbezaTheme.typography.body1
                        )
                    }
                }

                // Buy-type statuses, including the ALREADY_* ones, show the final price after any
                // discount. The two changeable statuses show a change label without a price.
                val titleRes = when (passItem.purchaseStatus) {
                    PurchaseStatus.AVAILABLE,
                    PurchaseStatus.UNKNOWN,
                    PurchaseStatus.ALREADY_EXISTS,
                    PurchaseStatus.ALREADY_RESERVATION -> stringResourceFormat(
                        BikeStringIds.bike_pass_purchase_button_title_normal,
                        "price" to toMoneyFormatString(totalPassPrice)
                    )

                    PurchaseStatus.IMMEDIATE_CHANGEABLE -> stringResource(BikeStringIds.bike_pass_purchase_button_title_change)
                    PurchaseStatus.RESERVATION_CHANGEABLE -> stringResource(BikeStringIds.bike_pass_reservation_switch)
                }
                // The membership label appears only for AVAILABLE with a non-empty name.
                val showMembershipLabel = when (passItem.purchaseStatus) {
                    PurchaseStatus.AVAILABLE -> membershipName.isNullOrEmpty().not()
                    PurchaseStatus.UNKNOWN,
                    PurchaseStatus.IMMEDIATE_CHANGEABLE,
                    PurchaseStatus.RESERVATION_CHANGEABLE,
                    PurchaseStatus.ALREADY_EXISTS,
                    PurchaseStatus.ALREADY_RESERVATION -> false
                }

                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Agreement is always required. Buying also needs a payment method, but a
                    // changeable status enables the button without one.
                    val isButtonActive = agreed && ((paymentMethod2 != null && passItem.purchaseStatus.checkCanBuy()) || passItem.purchaseStatus.checkCanChange())
                    val onActionClick = PurchaseAction(passItem, immediatePurchaseFeight, onLongClick, paymentMethod2, purchaseTimeDialogState, immediatePurchaseTimeDialogState, onPurchase)

                    // The larger 26dp top padding when the label is shown leaves room for the
                    // label drawn at the box's top end.
                    RenbezaButtons.PrimaryH52(
                        onClick = rememberThrottled(onClick = onActionClick),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = if (showMembershipLabel) 26.dp else 20.dp,
                                bottom = 20.dp
                            ),
                        enabled = isButtonActive,
                        content = {
                            PurchaseButtonContent(titleRes)
                        }
                    )

                    // The label is drawn after the button, so it sits over the button's top edge.
                    // The null check is repeated so that membershipName smart-casts to non-null.
                    if (showMembershipLabel && membershipName != null) {
                        MembershipLabel(
                            name = membershipName,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 14.dp)
                        )
                    }
                }
            }
        },
        content = { padding ->
             Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxHeight()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                 // The banner exists only when retroactiveAmount is non-null, and it waits for the
                 // delayed flag before animating in.
                 passItem.retroactiveAmount?.let { retroactiveAmount ->
                    AnimatedVisibility(isRetroactiveAppliedVisible.value) {
                        RetroactiveAmountContent(retroactiveAmount.toLong())
                    }
                }

                PurchasePassInfoSection(
                    passItem = passItem
                )

                Divider(
                    thickness = 12.dp,
                    color = RenbezaTheme.colors.bg2,
                    startIndent = 0.dp    // Default
                )

                // 유의사항
                NoticeSection(passItem = passItem)

                // 정책
                PolicySection(passItem, policyDescription, onPolicyLink)

                Divider(
                    thickness = 12.dp,
                    color = RenbezaTheme.colors.bg2,
                    startIndent = 0.dp    // Default
                )

                PaymentSection(
                    passItem = passItem,
                    info = paymentInfo,
                    nextPaymentMethodName = passInfo?.nextPaymentMethodName,
                    nextPaymentImageUrl = passInfo?.nextPaymentImageUrl,
                    salePrice = passItem.salePrice,
                    couponDiscountPrice = couponDiscountPrice,
                    finalPrice = totalPassPrice,
                    onPaymentSelected = remember(onEditPayment) { PaymentSectionClick(onEditPayment, refundGuideDialogState) }
                )

                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    )


    // Logs once per status value when the user already owns or has reserved a pass.
    LaunchedEffect(passItem.purchaseStatus){
        if (listOf(PurchaseStatus.ALREADY_EXISTS, PurchaseStatus.ALREADY_RESERVATION).contains(passItem.purchaseStatus)) {
            EventTracker.passTicketPurchaseDetailDoNotPurchase()
        }
    }
    // These effects are keyed on each dialog flag, so a show event is logged each time a flag
    // turns true, not on every recomposition.
    LaunchedEffect(immediatePurchaseTimeDialogState.value){
        if (immediatePurchaseTimeDialogState.value) {
            // A null immediatePurchaseFeight is logged as 0, matching the value passed to the
            // dialog.
            EventTracker.passPurchaseRefundDialogShow(immediatePurchaseFeight ?: 0)
        }
    }
    LaunchedEffect(purchaseTimeDialogState.value){
        if (purchaseTimeDialogState.value) {
            EventTracker.passPurchaseChangeReservationDialogShow()
        }
    }
    LaunchedEffect(refundGuideDialogState.value){
        if (refundGuideDialogState.value) {
            EventTracker.passPurchaseSubscriptionPaymentMethodChangeDialogShow()
        }
    }

    // At most one dialog shows, with priority immediate change, then reservation change, then
    // refund guide. The two change dialogs need myPass; when it is null the flag stays set and
    // nothing is drawn.
    if (immediatePurchaseTimeDialogState.value) {
        myPass?.let {
            // Confirming clears the flag before calling onLongClick(true); the reservation dialog
            // confirms with false.
            PassImmediateChangeDialog(
                name = it.name,
                mainDescription = it.mainDescription,
                displayExpirationTime = it.displayExpirationTime,
                dialogValue = immediatePurchaseFeight ?: 0,
                onConfirm = {
                    EventTracker.passPurchaseRefundDialogConfirmButtonClick()
                    immediatePurchaseTimeDialogState.value = false
                    onLongClick(true)
                },
                onClose = {
                    EventTracker.passPurchaseRefundDialogCloseButtonClick()
                    immediatePurchaseTimeDialogState.value = false
                }
            )
        }
    } else if (purchaseTimeDialogState.value) {
        myPass?.let {
            PassReservationChangeDialog(
                name = it.name,
                mainDescription = it.mainDescription,
                displayExpirationTime = it.displayExpirationTime,
                onConfirm = {
                    EventTracker.passPurchaseChangeReservationDialogConfirmButtonClick()
                    purchaseTimeDialogState.value = false
                    onLongClick(false)
                },
                onClose = {
                    EventTracker.passPurchaseChangeReservationDialogCloseButtonClick()
                    purchaseTimeDialogState.value = false
                },
            )
        }
    } else if (refundGuideDialogState.value) {
        // The dialog always closes, but onChangeGuideConfirm is called only when both passInfo and
        // its userPassId are non-null.
        val onManage: () -> Unit = {
            EventTracker.passPurchaseSubscriptionPaymentMethodChangeDialogManageButtonClick()
            refundGuideDialogState.value = false
            passInfo?.let { it.userPassId?.let(onChangeGuideConfirm) }
        }
        val onCancel: () -> Unit = {
            EventTracker.passPurchaseSubscriptionPaymentMethodChangeDialogCancelButtonClick()
            refundGuideDialogState.value = false
        }
        PassSubscriptionPaymentChangeGuideDialog(onManage, onCancel)
    }
}
