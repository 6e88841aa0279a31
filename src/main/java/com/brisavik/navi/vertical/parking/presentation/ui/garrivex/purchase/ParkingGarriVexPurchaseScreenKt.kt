/*
 * Renders a parking season-ticket purchase screen in Compose and connects it to a
 * PurchaseViewModel. The route starts the event handler, collects the view model's UiState with
 * lifecycle awareness and turns each user action into either a direct view-model call or a posted
 * UiEvent. The screen reads coupon and point choices from the shared payment delegate in
 * AppRuntime and derives the two discounts. It subtracts them from estimatedPrice, with a floor of
 * zero, and enables the purchase button only when payment, car and required terms are all set. The
 * payment block wraps the delegate's payment section with error styling and an optional coupon
 * tooltip.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.buttons.TextWithIcon
import app.design.typography.neutral1
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary5
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.parking.composables.ExpectedPaymentAmountLayout
import app.parking.composables.PaymentDescription
import app.parking.composables.SelectLayout
import app.parking.composables.TermLayoutWithBorder
import app.parkingticket.CommonPrimary6BoxContent
import app.payment6.PaymentScreen
import app.payment6.VerticalCoupon
import app.payment6.VerticalCoupon.Discount
import app.resource.DateUtils.toDateFormatStringOnlyDate
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.design.component.BottomFloatingButton
import app.ui.compose2.CouponTooltip
import app.ui.compose2.ExpandableInfos
import app.design.component.Toolbar

/**
 * The pinCheck callback goes only to the event handler; the bottom button instead calls the view
 * model's own pinCheck method, so the two are separate paths.
 */
@Composable
fun ParkingGarriVexPurchaseScreenRoute(
    viewModel: PurchaseViewModel,
    pinCheck: () -> Unit,
) {
    ParkingGarriVexPurchaseEventHandler(viewModel, pinCheck)

    // Collection pauses while the lifecycle is below STARTED. The start-date picker, car popup,
    // payment popup and finish are posted as UiEvents, while term taps call view-model methods
    // directly.
    ParkingGarriVexPurchaseScreen(
        uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
        purchase = viewModel::pinCheck,
        clickUsageStartedAt = {
            viewModel.updateUiEvent(PurchaseViewModel.UiEvent.ShowDateTimePickerWhenStartedAt)
        },
        clickCar = {
            viewModel.updateUiEvent(PurchaseViewModel.UiEvent.ShowCarSelectPopup)
        },
        clickTerm = viewModel::clickTerm,
        clickTermDetail = viewModel::clickTermDetail,
        clickTermAll = {
            viewModel.clickTermAll()
        },
        clickPayment = {
            viewModel.updateUiEvent(PurchaseViewModel.UiEvent.ShowPaymentSelectPopup)
        },
        finish = {
            viewModel.updateUiEvent(PurchaseViewModel.UiEvent.Finish)
        }
    )
}

/**
 * Stateless: every value comes from uiState or the payment delegate, and every action goes out
 * through a callback, so the preview can drive it with defaults.
 */
@Composable
fun ParkingGarriVexPurchaseScreen(
    uiState: PurchaseViewModel.UiState,
    purchase: () -> Unit,
    clickUsageStartedAt: () -> Unit,
    clickCar: () -> Unit,
    clickTerm: (String) -> Unit,
    clickTermDetail: (String) -> Unit,
    clickTermAll: () -> Unit,
    clickPayment: () -> Unit,
    finish: () -> Unit,
) {
    // Shared by the toolbar and the list so the toolbar can follow the list's scroll position.
    val lazyListState = rememberLazyListState()
    val context = LocalContext.current

    val paymentScreenType = uiState.paymentScreenType

    // The delegate is queried on every recomposition, keyed by the screen type held in uiState.
    val isPaymentSelectedCouponUse = AppRuntime.delegate.payment.isSelectedCouponUse(paymentScreenType)
    val isPaymentSelectedTPointUse = AppRuntime.delegate.payment.isSelectedTPointUse(paymentScreenType)
    // The coupon is fetched only when coupon use is selected; otherwise it stays null and both
    // discount helpers treat it as no coupon.
    val paymentSelectedCoupon = if (isPaymentSelectedCouponUse) {
        AppRuntime.delegate.payment.getSelectedPaymentCoupon(paymentScreenType)
    } else {
        null
    }

    // Example: estimatedPrice 10000 with a 3000 coupon and 2000 points gives 5000. If the
    // discounts reach or pass the price, the total is 0 and never negative.
    val couponAmount = calculateCouponDiscount(paymentSelectedCoupon, uiState)
    val tPointAmount = calculateTPointDiscount(isPaymentSelectedTPointUse, uiState, paymentSelectedCoupon)
    val expectedPaymentPrice = if (uiState.estimatedPrice > couponAmount + tPointAmount) {
        uiState.estimatedPrice - couponAmount - tPointAmount
    } else {
        0L
    }

    val isPaymentSelected = AppRuntime.delegate.payment.isSelectedPaymentMethod(paymentScreenType)
    // An empty term list counts as satisfied, so products without terms need only a payment method
    // and a car.
    val enabled =
        isPaymentSelected &&
                uiState.selectedCarName != null &&
                (uiState.terms.isEmpty() || uiState.isCheckedAllRequiredTerms())

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2)
            .statusBarsPadding()
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            val toolbarLazyListState = lazyListState

            // zIndex 2 keeps the toolbar drawn above the list at zIndex 1 while both fill the same
            // Box.
            Toolbar(
                modifier = Modifier.align(Alignment.TopCenter).zIndex(2f),
                lazyListState = toolbarLazyListState,
                title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_title),
                isShowBackPrevious = false,
                finish = finish,
            )

            // The top and bottom content padding keep the first and last rows clear of the
            // overlaid toolbar and floating button.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f),
                state = lazyListState,
                contentPadding = PaddingValues(
                    top = 57.dp,
                    bottom = 80.dp
                ),
            ) {
                item {
                    // The notice box shows at most the first three warnings; the full list appears
                    // in the expandable section at the end.
                    if (uiState.warnings.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 2.dp, end = 20.dp)
                        ) {
                            CommonPrimary6BoxContent(
                                title = stringResource(id = NaviVerticalStringIds.navi_booking_notice_box_title),
                                content = uiState.warnings.take(3)
                            )
                        }
                    }

                    // A field the product requires shows; a fixed start date can't be changed.
                    SelectLayout(
                        isVisible = uiState.requiredFields[PurchaseViewModel.RequiredField.STARTED_AT] ?: false,
                        title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_usage_start_at_title),
                        isSelected = true,
                        showAddIcon = false,
                        showArrow = !uiState.isFixedAvailableDate(),
                        imageUrl = null,
                        isEnabled = !uiState.isFixedAvailableDate(),
                        selectBoxTitle = uiState.selectedAvailableDate.toDateFormatStringOnlyDate(
                            true,
                            context
                        ),
                        subText = null,
                        badgeText = null,
                        onClick = if (uiState.isFixedAvailableDate()) {
                            null
                        } else {
                            clickUsageStartedAt
                        }
                    )

                    // The price-calculation note appears only when the start date can be changed.
                    PaymentDescription(
                        showDescription = !uiState.isFixedAvailableDate(),
                        desc = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_calculate_price_desc)
                    )

                    // Without a car the box offers to add one, with one it offers a change.
                    SelectLayout(
                        isVisible = uiState.requiredFields[PurchaseViewModel.RequiredField.CAR] ?: false,
                        title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_car_title),
                        isSelected = uiState.selectedCarName != null,
                        showAddIcon = uiState.selectedCarName == null,
                        showArrow = uiState.selectedCarName != null,
                        imageUrl = null,
                        isEnabled = true,
                        selectBoxTitle = uiState.selectedCarName
                            ?: stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_car_content_empty),
                        subText = null,
                        badgeText = null,
                        onClick = clickCar
                    )

                    // The section is given productPrice, not the discounted total. The coupon
                    // tooltip appears only when coupon use is selected.
                    PaymentLayout(
                        paymentScreenType = paymentScreenType,
                        isVisible = uiState.requiredFields[PurchaseViewModel.RequiredField.PAYMENT] ?: false,
                        title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_payment_title),
                        price = uiState.productPrice,
                        isError = uiState.isPaymentError,
                        tooltip = if (isPaymentSelectedCouponUse) {
                            stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_payment_coupon_tooltip)
                        } else {
                            null
                        },
                        clickPayment = clickPayment
                    )
                }

                item {
                    // A display-only row: it is disabled, has no arrow and takes no click, and its
                    // text comes from a fixed string resource.
                    SelectLayout(
                        isVisible = uiState.requiredFields[PurchaseViewModel.RequiredField.PAID_AT_REGULAR] ?: false,
                        title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_regular_paid_at_title),
                        isSelected = true,
                        showAddIcon = false,
                        showArrow = false,
                        imageUrl = null,
                        isEnabled = false,
                        selectBoxTitle = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_regular_paid_at_text),
                        subText = null,
                        badgeText = null,
                        onClick = null
                    )
                }

                // Called in the list scope rather than inside item, so it adds its own list items.
                // The all-agree checkbox reflects isTermsAllAgree.
                TermLayoutWithBorder(
                    modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
                    terms = uiState.terms,
                    checked = uiState.isTermsAllAgree(),
                    clickTermAllAction = clickTermAll,
                    clickTermAction = clickTerm,
                    goToWebAction = clickTermDetail,
                )

                // The product price is shown as the amount, while the total uses the estimated
                // price minus discounts. The label is null when there is no coupon. The divider
                // shows only when a terms block sits above it.
                ExpectedPaymentAmountLayout(
                    title = uiState.productName,
                    amount = uiState.productPrice,
                    showTopDivider = uiState.terms.isNotEmpty(),
                    totalAmount = expectedPaymentPrice,
                    discountLabel = paymentSelectedCoupon?.name,
                    discountAmount = couponAmount,
                    showPoint = AppRuntime.delegate.payment.isSelectedTPointUse(paymentScreenType),
                    pointAmount = tPointAmount
                )

                // Lists every warning, unlike the top box, which is limited to three.
                item {
                    Spacer(modifier = Modifier.height(24.dp))

                    ExpandableInfos(
                        title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_warning),
                        infos = uiState.warnings,
                        isShowInfoIcon = true,
                    )
                }
            }

            // A null name becomes empty, giving a label with an empty slot.
            var productName = uiState.productName ?: ""

            // Shorten long product names for the button label
            if (productName.length > 12) {
                // Example: a 15-character name keeps its first 12 characters plus "...", for 15 in
                // total; names of 12 characters or fewer pass unchanged.
                productName = productName.substring(0, 12) + "..."
            }

            // Drawn above the list and anchored to the bottom; the product name is formatted into
            // the apply string.
            BottomFloatingButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .zIndex(2f),
                text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_apply, productName),
                enabled = enabled,
                onClick = purchase,
            )
        }
    }
}

/**
 * Gives the coupon's discount against estimatedPrice. An amount coupon is capped at the price: a
 * 5000 coupon on a 3000 price gives 3000. A rate coupon is capped at maxDiscountAmt: a rate of 0.1
 * on 25000 gives 2500, and a max of 2000 turns that into 2000.
 */
private fun calculateCouponDiscount(paymentSelectedCoupon: VerticalCoupon?, uiState: PurchaseViewModel.UiState): Long {
    // Safe casts leave each value at zero when there is no coupon or the discount is of the other
    // kind, so at most one of amount and rate is non-zero.
    val couponAmount = (paymentSelectedCoupon?.discount as? Discount.AmountDiscount)?.amount?.toLong() ?: 0L
    val couponRate = (paymentSelectedCoupon?.discount as? Discount.RateDiscount)?.rate ?: 0F
    val couponMaxDiscountAmt = (paymentSelectedCoupon?.discount as? Discount.RateDiscount)?.maxDiscountAmt ?: 0L

    // The amount branch is checked first; a zero amount falls through to the rate branch, and if
    // both are zero the result is 0.
    return if (couponAmount != 0L) {
        if (couponAmount < uiState.estimatedPrice) {
            couponAmount
        } else {
            uiState.estimatedPrice
        }
    } else if (couponRate != 0F) {
        // The Float product is truncated toward zero by toLong, so 0.15 × 999 = 149.85 becomes
        // 149.
        val discountAmount = (couponRate * uiState.estimatedPrice).toLong()

        if (discountAmount < couponMaxDiscountAmt) {
            discountAmount
        } else {
            couponMaxDiscountAmt
        }
    } else {
        0L
    }
}

/**
 * Points apply only when point use is selected and the coupon leaves part of the price unpaid.
 * Example: a 3000 price with a 5000 amount coupon gives a coupon discount of 3000, which is not
 * below 3000, so points are 0. The coupon discount is computed again here instead of being passed
 * in.
 */
private fun calculateTPointDiscount(
    isPaymentSelectedTPointUse: Boolean,
    uiState: PurchaseViewModel.UiState,
    paymentSelectedCoupon: VerticalCoupon?,
): Long =
    if (isPaymentSelectedTPointUse && calculateCouponDiscount(paymentSelectedCoupon, uiState) < uiState.estimatedPrice) {
        // The point amount from the delegate is not capped here; the screen's floor at zero keeps
        // the total from going negative.
        AppRuntime.delegate.payment.getTPointAmount(screenType = uiState.paymentScreenType)
    } else {
        0L
    }

/**
 * Emits nothing when not visible. The outer Box lets the tooltip overlay the title and payment
 * column.
 */
@Composable
fun PaymentLayout(
    paymentScreenType: PaymentScreen.ParkingSeasonPurchase,
    isVisible: Boolean,
    title: String,
    price: Long,
    isError: Boolean,
    tooltip: String?,
    clickPayment: () -> Unit,
) {
    if (isVisible) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 2.dp, end = 20.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = title,
                    color = neutral1,
                    style = TypographyTokens.body2Bold
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The delegate draws the payment section for the given screen type and price. This
                // content lambda chooses its text, icon and tint from isError.
                AppRuntime.delegate.payment.PaymentSection(
                    Modifier,
                    paymentType = paymentScreenType,
                    appliedPrice = price,
                    backgroundColor = if (isError) {
                        primary5
                    } else {
                        neutral6
                    },
                    paymentContent = {
                        val text = stringResource(
                            id = if (isError) {
                                NaviVerticalStringIds.navi_vertical_payment_error
                            } else {
                                NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_payment_none
                            }
                        )
                        val imageVector = ImageVector.vectorResource(
                            id = if (isError) {
                                DrawableRes.navi_ic_16_info_red
                            } else {
                                DrawableRes.navi_ic_16_info_primary1
                            }
                        )
                        val color = if (isError) {
                            primary5
                        } else {
                            primary1
                        }

                        TextWithIcon(
                            text = text,
                            icon = imageVector,
                            modifier = Modifier.padding(top = 8.dp),
                            iconTint = color,
                            textStyle = TypographyTokens.body2Regular,
                            spacing = 4.dp,
                            color = color,
                        )
                    },
                    isEnabled = true,
                    onClick = clickPayment,
                )
            }

            // Aligned to the Box's top end with a 6 dp offset, so it sits beside the section title
            // and over the column.
            if (tooltip != null) {
                CouponTooltip(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 6.dp),
                    text = tooltip
                )
            }
        }
    }
}

/**
 * Renders the screen in the theme with a default UiState and no-op callbacks. The screen still
 * reads payment state from AppRuntime.delegate.
 */
@Composable
@Preview
fun CompositeGarriVexPurchaseScreenPreview() {
    TDesignTheme {
        ParkingGarriVexPurchaseScreen(
            uiState = PurchaseViewModel.UiState(),
            purchase = {},
            clickUsageStartedAt = {},
            clickCar = {},
            clickTerm = {},
            clickTermDetail = {},
            clickTermAll = {},
            clickPayment = {},
            finish = {},
        )
    }
}
