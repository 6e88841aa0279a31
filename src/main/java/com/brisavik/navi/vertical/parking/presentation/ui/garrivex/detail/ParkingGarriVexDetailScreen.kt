/*
 * Shows the detail screen for a GarriVex item in Jetpack Compose and passes the user's actions to
 * GarriVexDetailViewModel. ParkingGarriVexDetailScreenRoute collects the view model's uiState and
 * hands it to the stateless ParkingGarriVexDetailScreen. Each click callback there sends a
 * GarriVexTracker event and then posts a UiEvent through updateUiEvent. The screen places a fixed
 * app bar above a scrolling column of sections with gaps between them. Some sections appear only
 * when their uiState data is non-null or their flags allow it. When isShowPurchaseBtn is true, a
 * purchase button is layered over the bottom of the screen.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import app.di18.toDateFormatString

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.buttons.Shimmer
import app.design.typography.TDesignTheme
import app.design.typography.bg2
import app.design.typography.body1Regular
import app.design.typography.body2Regular
import app.design.typography.headlineRegular
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.primary2
import app.design.typography.title2Bold
import com.kakao.taxi.R
import app.resource.DateUtils.toDateFormatString
import app.resource.DateUtils.toDateFormatStringKST
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import foldable.FoldableLayout
import foldable.ParkingGarriVexDetailNoticeContent
import parking.garrivex.compose.ParkingGarriVexTag
import parking7.GarriVex
import product.detail2.CancelResultType
import garrivex.analytics.GarriVexTracker

/**
 * Leaves an 8dp vertical gap between sections. No width is set, so the gap's colour comes mainly
 * from the bg2 background of the Box behind the scroll column.
 */
@Composable
private fun HorizontalDivider() {
    Spacer(
        modifier = Modifier
            .height(8.dp)
            .background(bg2)
    )
}

/**
 * Connects the view model to the stateless screen. Each recomposition reads the latest uiState,
 * which is collected only while the lifecycle is at least STARTED.
 */
@Composable
fun ParkingGarriVexDetailScreenRoute(
    viewModel: GarriVexDetailViewModel,
    pinCheck: (Intent?) -> Unit,
) {
    // Receives the same view model and the host's pinCheck callback, so it can act on the UiEvents
    // that the callbacks below post.
    GarriVexDetailEventHandler(
        viewModel = viewModel,
        pinCheck = pinCheck,
    )
    // The callbacks read viewModel.uiState.value when the click happens, not the collected
    // snapshot. This means they see the newest state even before a recomposition has run.
    ParkingGarriVexDetailScreen(
        uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
        onClickBack = {
            viewModel.updateUiEvent(GarriVexDetailViewModel.UiEvent.Finish(viewModel.fromPage))
        },
        onClickMore = { isRegularType, ticketState ->
            GarriVexTracker.sendEventClickMore(
                isRegularType,
                ticketState
            )
            viewModel.updateUiEvent(GarriVexDetailViewModel.UiEvent.ShowMoreDialog(isRegularType, ticketState))
        },
        onClickCarInfo = { isRegularType ->
            GarriVexTracker.sendEventClickCarSelect(isRegularType)
            if (viewModel.uiState.value.changeCount < 5) {
                // A changeCount from 0 to 4 posts Retry, and a changeCount of 5 or more shows the
                // CHANGE_CAR_INFO_MAX toast instead. For example, a count of 4 still posts Retry,
                // while a count of 5 shows the toast.
                viewModel.updateUiEvent(
                    GarriVexDetailViewModel.UiEvent.Retry
                )
            } else {
                viewModel.updateUiEvent(
                    GarriVexDetailViewModel.UiEvent.ShowToast(CancelResultType.CHANGE_CAR_INFO_MAX, false)
                )
            }
        },
        onClickPayment = {
            GarriVexTracker.sendEventClickPaymentSelect()
            viewModel.updateUiEvent(GarriVexDetailViewModel.UiEvent.NavigateBack)

        },
        onClickPurchaseBtn = {
            val parkingLotId = viewModel.uiState.value.parkingLotId
            GarriVexTracker.sendEventClickNextPurchase()
            viewModel.updateUiEvent(
                GarriVexDetailViewModel.UiEvent.MoveToPoiDetail(parkingLotId = parkingLotId)
            )
        }
    )
}

/**
 * Draws everything from uiState and reports taps only through its callbacks, so it holds no view
 * model reference. For onClickMore, isRegularType and state are taken from the uiState passed to
 * the latest composition.
 */
@Composable
fun ParkingGarriVexDetailScreen(
    uiState: GarriVexDetailViewModel.UiState,
    onClickBack: () -> Unit,
    onClickMore: (isRegularType: Boolean, ticketState: GarriVex.TicketState) -> Unit,
    onClickCarInfo: (isRegularType: Boolean) -> Unit,
    onClickPayment: () -> Unit,
    onClickPurchaseBtn: () -> Unit,
) {
    // The context is needed to format the period of use, the payment time and the subscription due
    // date.
    val context = LocalContext.current
    // If paymentInfo or its payments is null, the whole payment section is left out rather than
    // showing a placeholder.
    val paymentInfo = uiState.paymentInfo?.payments
    // The background comes before statusBarsPadding, so the status bar area is painted primary2
    // while the content starts below it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2)
            .statusBarsPadding()
    ) {
        // A Box is used so the purchase button can be stacked on top of the scrolling column and
        // aligned to its bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(bg2)
        ) {
            Column {
                // The app bar sits outside the scroll column, so it stays fixed while the sections
                // scroll under it.
                AppBar(
                    title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_detail_title),
                    onClickBack = onClickBack,
                    onClickMore = {
                        onClickMore(uiState.isRegularType, uiState.state)
                    }
                )
                // rememberScrollState keeps the scroll position across recompositions and
                // saved-state restoration.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(primary2)
                            .padding(
                                start = 20.dp,
                                top = 20.dp,
                                end = 20.dp,
                                bottom = 24.dp
                            )
                    ) {
                        ParkingGarriVexTag(
                            isRegular = uiState.isRegularType,
                            remainingDays = uiState.remainingDays
                        )
                        // While productName is null, the title slot shows a full-width 26dp
                        // shimmer. Once the name arrives, the text takes its place.
                        uiState.productName?.let { title ->
                            Text(
                                modifier = Modifier
                                    .padding(top = 8.dp),
                                text = title,
                                style = title2Bold,
                            )
                        } ?: run {
                            Shimmer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(26.dp)
                            )
                        }
                    }
                    HorizontalDivider()
                    // The usage info section is always shown. Changing the car is offered only
                    // when both isChange and isAvailableGarriVex are true.
                    FoldableLayout(
                        title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_info_title),
                        content = {
                            ParkingGarriVexDetailUsageInfoContent(
                                parkingLotName = uiState.parkingLotName,
                                periodOfUse = uiState.getPeriodOfUse(context),
                                ticketState = uiState.state,
                                licenseNumber = uiState.licenseNumber,
                                isChange = uiState.isChange && uiState.isAvailableGarriVex,
                                onClickCarInfo = {
                                    onClickCarInfo(uiState.isRegularType)
                                }
                            )
                        }
                    )
                    HorizontalDivider()
                    // Maps the payment fields straight into the section. paidAt is formatted with
                    // the KST variant of the date formatter, whereas subscriptionDueAt below uses
                    // the plain one.
                    paymentInfo?.let { payments ->
                        FoldableLayout(
                            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_info_title),
                            content = {
                                ParkingGarriVexDetailPaymentInfoContent(
                                    productPrice = payments.amount,
                                    couponDiscount = payments.discountAmount,
                                    tPointDiscount = payments.tpointAmount,
                                    paymentPrice = payments.payAmount,
                                    paidAt = payments.paidAt.toDateFormatStringKST(context),
                                    paidMethod = payments.method.name,
                                )
                            }
                        )
                    }
                    // The next payment section needs a regular type, an available ticket and a
                    // non-null subscriptionDueAt. Its divider sits inside the let, so no extra gap
                    // appears when the section is hidden.
                    if (uiState.let { it.isRegularType && it.isAvailableGarriVex }) {
                        uiState.subscriptionDueAt?.let { subscriptionDueAt ->
                            HorizontalDivider()
                            FoldableLayout(
                                title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_next_payment_info_title),
                                content = {
                                    ParkingGarriVexDetailNextPaymentInfoContent(
                                        uiState = uiState,
                                        price = uiState.subscriptionPrice,
                                        subscriptionDueAt = subscriptionDueAt.toDateFormatString(context),
                                        onClickPayment = onClickPayment
                                    )
                                }
                            )
                        }
                    }
                    HorizontalDivider()
                    // What the notice block shows depends on isRegularType. It comes after every
                    // optional section, so it is always last before the bottom spacer.
                    ParkingGarriVexDetailNoticeContent(
                        uiState.isRegularType,
                    )
                    // Leaves room at the end so the overlaid purchase button does not cover the content
                    if (uiState.isShowPurchaseBtn) {
                        // 98dp is more than the button's 52dp height plus its 16dp bottom padding
                        // (68dp), so the last content can scroll fully clear of the overlaid
                        // button.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(98.dp)
                        )
                    }
                }
            }
            // The button is drawn after the Column inside the Box, so it sits above the scrolling
            // content. Its bottom alignment and side padding come from the modifier passed here.
            if (uiState.isShowPurchaseBtn) {
                PurchaseButton(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 16.dp)
                        .align(Alignment.BottomCenter)
                        ,
                    onClick = onClickPurchaseBtn,
                )
            }
        }
    }
}

/**
 * Lays out a back icon, a title that fills the middle through weight(1f), and a more icon.
 * clickable comes before padding(16dp), so each tap area includes the padding around its 24dp
 * icon.
 */
@Composable
internal fun AppBar(
    title: String,
    onClickBack: () -> Unit,
    onClickMore: () -> Unit
) {
    // A primary2 background matches the surface behind the status bar, so the top of the screen
    // shows one colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(primary2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .clickable { onClickBack() }
                .padding(16.dp)
        ) {
            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = DrawableIds.navi_ic_24_back_black),
                contentDescription = null
            )
        }
        Text(
            modifier = Modifier
                .weight(1f),
            text = title,
            style = headlineRegular,
        )
        Column(
            modifier = Modifier
                .clickable { onClickMore() }
                .padding(16.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.navi_ic_more_season_ticket),
                contentDescription = null
            )
        }
    }
}

/**
 * The caller's modifier is applied first, and then the button's own chain. Clip, border,
 * background and clickable come in that order, so the fill and the press feedback stay inside the
 * small rounded shape. The final 15dp padding insets only the label text.
 */
@Composable
private fun PurchaseButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val shape = MaterialTheme.shapes.small
    // The text colour is the theme's background colour and the fill is its primary colour, so the
    // label contrasts with the button body.
    Text(
        text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_next_ticket),
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(shape)
            .border(1.dp, neutral5, shape)
            .background(MaterialTheme.colors.primary)
            .clickable { onClick() }
            .padding(15.dp),
        color = MaterialTheme.colors.background,
        textAlign = TextAlign.Center,
        style = body1Regular,
    )
}

/**
 * A helper for secondary text in body2Regular with the neutral3 colour. The caller sets the
 * spacing and size through the modifier.
 */
@Composable
fun Description(modifier: Modifier = Modifier, text: String) {
    Text(
        modifier = modifier,
        text = text,
        style = body2Regular,
        color = neutral3
    )
}

/**
 * Previews the app bar with an empty title and no-op callbacks. It is wrapped in TDesignTheme so
 * the design system applies during rendering.
 */
@Preview
@Composable
private fun AppBarPreview() {
    TDesignTheme {
        AppBar(title = "", onClickBack = { }, onClickMore = { })
    }
}
