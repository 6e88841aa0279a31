/*
 * Renders the composite product purchase screen and connects it to PurchaseViewModel and
 * analytics. CompositePurchaseRoute reads the view model's uiState and wraps each callback so that
 * the view model or navigation action runs and a ScreenEventSender event is sent. It then hands
 * everything to CompositeProductScreen. Apart from list scroll state, the screen keeps no state:
 * on every recomposition it queries AppRuntime.delegate.payment for the selected coupon, point use
 * and payment method. From these it derives the discount, the final amount and whether the
 * purchase button is enabled.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import app.design.typography.primary2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.analytics3.ScreenEventSender
import composite.ui.common.ExpectedPaymentAmountLayout
import composite.ui.common.PaymentLayout
import composite.ui.common.SelectLayout
import composite.ui.common.TermLayout
import app.design.typography.TDesignTheme
import app.parkingticket.CommonPrimary6BoxContent
import app.payment6.VerticalCoupon
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.design.component.BottomFloatingButton
import app.ui.compose2.ExpandableInfos
import app.design.component.Toolbar
import com.brisavik.navi.vertical.composite.presentation.ui.purchase.PurchaseViewModel.PurchaseUiState
import com.brisavik.navi.vertical.composite.presentation.ui.purchase.PurchaseViewModel.RequiredField

import kotlinx.coroutines.launch

/**
 * Stateless screen: every value shown comes from uiState or the payment delegate, and every user
 * action is reported through the passed lambdas, so the caller decides what each tap does.
 */
@Composable
fun CompositeProductScreen(
    uiState: PurchaseUiState,
    purchase: () -> Unit,
    finish: () -> Unit,
    clickLocation: () -> Unit,
    clickVisitedAt: () -> Unit,
    clickArrivedAt: () -> Unit,
    clickCar: () -> Unit,
    clickTerm: (String) -> Unit,
    clickTermDetail: (String) -> Unit,
    clickTermAll: () -> Unit,
    clickPayment: () -> Unit
) {
    // Shared by the LazyColumn and the Toolbar so the toolbar can react to the list's scroll
    // position.
    val listState = rememberLazyListState()

    // Coupon and point flags are looked up per paymentScreenType, so the same delegate can hold
    // separate selections for different payment screens.
    val isCouponUsed = AppRuntime.delegate.payment.isSelectedCouponUse(uiState.paymentScreenType)
    val isTPointUse = AppRuntime.delegate.payment.isSelectedTPointUse(uiState.paymentScreenType)

    // Stays null when no coupon is in use, which makes both casts below null and the discount 0.
    val couponDiscount =
        if (isCouponUsed) AppRuntime.delegate.payment.getSelectedPaymentCoupon(uiState.paymentScreenType) else null

    // A coupon's discount is either a fixed amount or a rate; at most one of these two casts
    // succeeds.
    val fixed = couponDiscount?.discount as? VerticalCoupon.Discount.AmountDiscount
    val percent = couponDiscount?.discount as? VerticalCoupon.Discount.RateDiscount

    // Defaults to 0 when there is no rate coupon, which routes the calculation below to the
    // no-coupon branch.
    val ratio = percent?.rate ?: 0.0f
    val maxDiscountAmt = percent?.maxDiscountAmt ?: 0L

    val productPrice = uiState.productPrice

    val fixedCouponAmt: Long = fixed?.amount?.toLong() ?: 0L

    // The fixed amount is checked first; a nonzero fixed amount means the rate branch is never
    // taken.
    val discountCouponAmt = if (fixedCouponAmt == 0L) { //쿠폰과 정률 할인이 서로 배제
        if (ratio == 0.0f) { //쿠폰정보 없음
            0L
        } else { //정률 할인 쿠폰
            // The rate discount is truncated to Long and capped at maxDiscountAmt, e.g. price
            // 10000, rate 0.1, cap 500 gives 1000, then 500.
            if ((productPrice * ratio).toLong() < maxDiscountAmt) (productPrice * ratio).toLong() else maxDiscountAmt
        }
    } else { //정액 할인 쿠폰

        // A fixed coupon never discounts more than the price, e.g. a 12000 coupon on a 10000
        // product gives 10000.
        if (fixedCouponAmt >= productPrice) productPrice else fixedCouponAmt
    }

    // Read first and then cleared below when points are not selected or the coupon already covers
    // the whole price.
    var usePointAmt = AppRuntime.delegate.payment.getTPointAmount(uiState.paymentScreenType)

    // With discountCouponAmt equal to productPrice (fixed coupon at or above price), points are
    // zeroed so none are shown or counted.
    if (!isTPointUse || discountCouponAmt >= productPrice) usePointAmt =
        0L


    // 최종 결제 금액
    val checkOutAmt =
        if ((productPrice > discountCouponAmt + usePointAmt)) (productPrice - discountCouponAmt - usePointAmt) else 0L

    val selectedPayment: Boolean =
        AppRuntime.delegate.payment.isSelectedPaymentMethod(uiState.paymentScreenType)

    // A selected payment method and a car are always needed; location, visit date and arrival time
    // are needed only when their requiredFields entry is true, and a missing key counts as not
    // required; terms must be agreed only if any exist.
    val canPurchase = selectedPayment && uiState.selectedCarName != null &&
            (uiState.requiredFields[RequiredField.LOCATION] != true || uiState.selectedLocationName != null) &&
            (uiState.requiredFields[RequiredField.VISITED_AT] != true || uiState.selectedVisitedAtName != null) &&
            (uiState.requiredFields[RequiredField.ARRIVED_AT] != true || uiState.selectedArrivedAtName != null) &&
            (uiState.terms.isEmpty() || uiState.isRequiredTermsAgree)


    // The outer Box layers the scrolling list, the top toolbar and the bottom floating button
    // inside the status bar inset.
    Box(
        modifier =
            Modifier
                .background(
                    primary2
                )
                .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The content padding keeps the first and last list entries clear of the toolbar aligned
        // at the top and the button aligned at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(1f),
            state = listState,
            contentPadding = PaddingValues(
                top = 57.dp,
                bottom = 80.dp
            ),
        ) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 14.dp, end = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The notice box shows at most the first three warnings; the full list appears
                    // in the expandable section at the end.
                    CommonPrimary6BoxContent(
                        title = stringResource(id = NaviVerticalStringIds.navi_booking_notice_box_title),
                        content = uiState.warnings.take(3))
                }
                // 입차 장소
                val isLocationRequired = uiState.requiredFields[RequiredField.LOCATION] ?: false
                // Each row's box title falls back to an empty-state string resource while nothing
                // is selected, and selected is true once a name exists.
                SelectLayout(
                    isVisible = true,
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_location_title),
                    selected = !(uiState.selectedLocationName == null),
                    showAddIcon = false,
                    imageUrl = null,
                    enabled = clickLocation != null,
                    selectBoxTitle = uiState.selectedLocationName ?: stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_location_content_empty),
                    subtitle = null,
                    tooltip = null,
                    onClick = clickLocation,
                )

                // 방문 날짜
                val isVisitedAtRequired = uiState.requiredFields[RequiredField.VISITED_AT] ?: false
                // When the user is buying after already entering the parking lot, the visit date
                // row is disabled and gets no click handler.
                SelectLayout(
                    isVisible = true,
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_visited_at_title),
                    selected = !(uiState.selectedVisitedAtName == null),
                    showAddIcon = false,
                    imageUrl = null,
                    enabled = !uiState.fromParkingAfterEntering,
                    selectBoxTitle = uiState.selectedVisitedAtName ?: stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_visited_at_content_empty),
                    subtitle = null,
                    tooltip = null,
                    onClick = if (uiState.fromParkingAfterEntering) null else clickVisitedAt,
                )

                // 입차 시간
                val isAtrivedAtRequired = uiState.requiredFields[RequiredField.ARRIVED_AT] ?: false
                SelectLayout(
                    isVisible = true,
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_arrived_at_title),
                    selected = !(uiState.selectedArrivedAtName == null),
                    showAddIcon = false,
                    imageUrl = null,
                    enabled = clickArrivedAt != null,
                    selectBoxTitle = uiState.selectedArrivedAtName ?: stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_arrived_at_content_empty),
                    subtitle = null,
                    tooltip = null,
                    onClick = clickArrivedAt,
                )

                // 차량
                val isCarRequired = uiState.requiredFields[RequiredField.CAR] ?: false
                // Only the car row shows the add icon, and its subtitle switches between two
                // resource strings depending on whether a car is selected.
                SelectLayout(
                    isVisible = true,
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_car_title),
                    selected = !(uiState.selectedCarName == null),
                    showAddIcon = true,
                    imageUrl = null,
                    enabled = clickCar != null,
                    selectBoxTitle = uiState.selectedCarName ?: stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_car_content_empty),
                    subtitle = if (uiState.selectedCarName == null) stringResource(id = NaviVerticalStringIds.navi_vertical_regist) else stringResource(id = NaviVerticalStringIds.navi_vertical_change),
                    tooltip = null,
                    onClick = clickCar,
                )

                // 결제수단
                val isPaymentRequired = uiState.requiredFields[RequiredField.PAYMENT] ?: false
                // The payment section is shown only when requiredFields flags PAYMENT; a missing
                // flag hides it, and the coupon tooltip appears only while a coupon is in use.
                PaymentLayout(
                    paymentScreenType = uiState.paymentScreenType,
                    showPayment = isPaymentRequired,
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_payment_title),
                    amount = uiState.productPrice,
                    isError = uiState.isPaymentError,
                    tooltip = if (isCouponUsed) stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_payment_coupon_tooltip) else null,
                    clickPayment = clickPayment
                )
            }

            // 약관
            TermLayout(
                terms = uiState.terms,
                isAllChecked = uiState.isAllTermsAgree,
                clickTermAllAction = clickTermAll,
                clickTermAction = clickTerm,
                goToWebAction = clickTermDetail
            )

            // Receives the derived amounts: the original price, the capped coupon discount, the
            // point amount and the clamped final checkout amount.
            ExpectedPaymentAmountLayout(
                title = uiState.productName,
                amount = checkOutAmt,
                showDivider = uiState.terms.isNotEmpty(),
                paidAmount = uiState.productPrice,
                discountLabel = couponDiscount?.name,
                discountAmount = discountCouponAmt,
                showPoint = isTPointUse,
                point = usePointAmt
            )

            item {
                // Adds fixed spacing before the full warning list that closes the scrollable
                // content.
                Spacer(modifier = Modifier.height(24.dp))
                // ⚠️ 주의사항
                ExpandableInfos(
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_warning),
                    infos = uiState.warnings,
                    isShowInfoIcon = true
                )
            }
        }

        // Declared after the list so it is placed at the top of the Box; it receives listState and
        // finish for its scroll behaviour and back action.
        Toolbar(
            modifier = Modifier.align(Alignment.TopCenter),
            lazyListState = listState,
            title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_purchase_title),
            showBottomElevation = false,
            finish = finish
        )

        // After entry, the label is the product name, a space and a use string; otherwise the
        // product name is formatted into the reserve string. A null name becomes empty in both
        // cases.
        val buttonText = if (uiState.fromParkingAfterEntering) {
            (uiState.productName ?: "") + " " + stringResource(id = NaviVerticalStringIds.navi_parking_button_text_use)
        } else {
            stringResource(
                id = NaviVerticalStringIds.navi_vertical_composite_reserve,
                uiState.productName ?: ""
            )
        }

        // Enabled only when canPurchase holds, so purchase is never triggered while a required
        // selection or term agreement is missing.
        BottomFloatingButton(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            text = buttonText,
            enabled = canPurchase,
            onClick = purchase
        )
    }
}

/**
 * Connects the stateless screen to PurchaseViewModel, navigation lambdas and analytics, attaching
 * a tracking event to most actions.
 */
@Composable
fun CompositePurchaseRoute(
    purchaseViewModel: PurchaseViewModel,
    tracker : ScreenEventSender,
    clickCar: () -> Unit,
    clickPayment : () -> Unit,
    clickWhereToLeave : () -> Unit,
    clickVisitedAt: () -> Unit,
    clickArrivedAt: () -> Unit
) {
    // Tied to this composition, so a purchase coroutine started from it is cancelled when the
    // route leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // viewModel's state
    val uiState = purchaseViewModel.uiState

    // Event lambdas read purchaseViewModel.uiState at click time rather than the uiState captured
    // here, so the values sent are current when the tap happens.
    CompositeProductScreen(
        uiState = uiState,
        purchase = {
            coroutineScope.launch { purchaseViewModel.clickPurchaseButton() }
            with(tracker){
                // Sent right after launch returns, so the purchase event is recorded whether or
                // not clickPurchaseButton later succeeds; the custom property is the entering flag
                // as TRUE or FALSE.
                sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PurchaseEvent.PurchaseUseButtonEvent,
                    mapOf(
                        "id" to purchaseViewModel.packageId,
                        "name" to (purchaseViewModel.uiState.productName ?: "")
                    ),
                    customProps = mapOf("입차 후 구매" to purchaseViewModel.uiState.fromParkingAfterEntering.toString().uppercase())
                )
            }
        },
        finish = { purchaseViewModel.finish() },
        clickLocation = clickWhereToLeave,
        clickVisitedAt = {
            clickVisitedAt()
            with(tracker){
                // The visit date event carries no metadata, unlike the other purchase events.
                sendEventMeta(ScreenEventSender.CompositeScreenEvent.PurchaseEvent.PurchaseVisitDateEvent)
            }
        },
        clickArrivedAt = clickArrivedAt,
        clickCar = {
            clickCar()
            with(tracker){
                // Evaluated after clickCar() returns, so the category reflects the car selection
                // in state at that moment.
                val hasCar = purchaseViewModel.uiState.selectedCarName != null
                sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PurchaseEvent.PurchaseVehicleRegisterEvent,
                    mapOf("category" to if (hasCar) "exist" else "non"),
                    customProps = mapOf("입차 후 구매" to purchaseViewModel.uiState.fromParkingAfterEntering.toString().uppercase())
                )
            }
        },
        clickTermDetail = purchaseViewModel::clickTermDetail,
        clickTerm = {
            purchaseViewModel.clickTerm(it)
            with(tracker){
                // Tapping a single term and tapping agree-all send the same agreement event.
                sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PurchaseEvent.PurchaseAgreementEvent,
                    customProps = mapOf("입차 후 구매" to purchaseViewModel.uiState.fromParkingAfterEntering.toString().uppercase())
                )
            }
        },
        clickTermAll = {
            purchaseViewModel.clickTermAll()
            with(tracker){
                sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PurchaseEvent.PurchaseAgreementEvent,
                    customProps = mapOf("입차 후 구매" to purchaseViewModel.uiState.fromParkingAfterEntering.toString().uppercase())
                )
            }
        },
        clickPayment = {
            clickPayment()
            with(tracker){
                // Queried again from the payment delegate at click time, not taken from the
                // screen's canPurchase calculation.
                val selectedPayment: Boolean =
                    AppRuntime.delegate.payment.isSelectedPaymentMethod(purchaseViewModel.uiState.paymentScreenType)
                sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PurchaseEvent.PurchasePaymentMethodEvent,
                    mapOf("category" to if (selectedPayment) "exist" else "non"),
                    customProps = mapOf("입차 후 구매" to purchaseViewModel.uiState.fromParkingAfterEntering.toString().uppercase())
                )
            }
        }
    )
}

@Preview
@Composable
private fun PreviewCompositePurchaseScreen() {
    // The preview applies only the theme with empty content, so it renders nothing from this
    // screen.
    TDesignTheme {
    }
}
