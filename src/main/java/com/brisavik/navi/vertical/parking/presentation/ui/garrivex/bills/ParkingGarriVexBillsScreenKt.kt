/*
 * Renders a parking bill screen as three collapsible sections, a bulleted notice block and a
 * payment button floating over the bottom edge. The route composable reads the view model's UI
 * state in a lifecycle-aware way and hands it to the stateless screen. It turns each user callback
 * into a UiEvent sent through updateUiEvent, and installs the event handler with the pinCheck
 * callback. Inside the screen, the floating button's measured height is kept in local state and
 * fed back into a trailing spacer, so the scrolling content can be moved fully above the button.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.design.typography.bg2
import app.design.typography.primary2
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import app.design.component.BottomFloatingButton
import app.ui.compose2.DotText
import app.design.component.Toolbar
import foldable.FoldableLayout
import app.composable.toDp

@Composable
public fun ParkingGarriVexBillsNoticeContent() {
    // A title is followed by five dot-prefixed lines. The first line sits 20dp below the title and
    // the rest sit 8dp apart. The 40dp bottom padding adds space after the last line, before the
    // button-height spacer.
    Column(Modifier.fillMaxWidth().background(primary2).padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 40.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(stringResource(NaviVerticalStringIds.navi_vertical_notice_title), style = TypographyTokens.body2Bold)
        DotText(stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_notice_desc_1), modifier = Modifier.padding(top = 20.dp))
        DotText(stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_notice_desc_2), modifier = Modifier.padding(top = 8.dp))
        DotText(stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_notice_desc_3), modifier = Modifier.padding(top = 8.dp))
        DotText(stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_notice_desc_4), modifier = Modifier.padding(top = 8.dp))
        DotText(stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_notice_desc_5), modifier = Modifier.padding(top = 8.dp))
    }
}

@Composable
public fun ParkingGarriVexBillsScreen(uiState: ParkingGarriVexBillsViewModel.UiState, onClickPaymentMethod: () -> Unit, onClickPayment: () -> Unit, onClickParkingLotPhone: (String) -> Unit, finish: () -> Unit) {
    // Holds the button height in pixels. It starts at 0, so the first frame has no extra spacer;
    // the value is set once onSizeChanged reports a size, which triggers a recomposition.
    var floatingButtonHeight by remember { mutableIntStateOf(0) }
    Surface(Modifier.fillMaxSize().background(primary2).statusBarsPadding()) {
        // The Box layers its children: the content column is drawn first and the button second, so
        // the button sits on top of the column's lower part.
        Box(Modifier.fillMaxSize().background(bg2), Alignment.TopStart) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                // The toolbar stays outside the scrolling column, so it stays at the top while the
                // sections below scroll.
                Toolbar(Modifier, rememberLazyListState(), stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_title), false, finish = finish)
                Column(Modifier.verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.Start) {
                    // Each FoldableLayout gets a title string and a content lambda. The usage
                    // section gets individual state fields and the phone callback, while the
                    // payment section further down gets the whole uiState.
                    FoldableLayout(title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_info_title), content = { ParkingGarriVexBillsUsageInfoContent(uiState.parkingLotName, uiState.plateNumber, uiState.startedAt, uiState.expiredAt, uiState.parkingLotPhone, onClickParkingLotPhone) })
                    HorizontalDivider()
                    FoldableLayout(title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_customer_info_desc), content = { ParkingGarriVexBillsUserInfoContent(uiState.userName, uiState.userPhone) })
                    HorizontalDivider()
                    FoldableLayout(title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_info_title), content = { ParkingGarriVexBillsPaymentInfoContent(uiState, onClickPaymentMethod) })
                    HorizontalDivider()
                    ParkingGarriVexBillsNoticeContent()
                    // Leaves room below the content so the floating button does not cover it
                    Spacer(Modifier.fillMaxWidth().height(floatingButtonHeight.toDp()))
                }
            }
            // onSizeChanged writes the button's pixel height back into floatingButtonHeight, which
            // toDp converts for the spacer above. If the height stays the same, the state write
            // does not change the value.
            BottomFloatingButton(Modifier.align(Alignment.BottomCenter).onSizeChanged { floatingButtonHeight = it.height }, stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_payment_desc), true, onClick = onClickPayment)
        }
    }
}

@Composable
public fun ParkingGarriVexBillsScreenRoute(viewModel: ParkingGarriVexBillsViewModel, pinCheck: () -> Unit) {
    // Called on every composition before the state is read, with the view model and pinCheck
    // passed through unchanged.
    ParkingGarriVexBillsEventHandler(viewModel, pinCheck)
    // Collection runs only while the lifecycle is at least STARTED. Reading value here makes this
    // route recompose whenever the state flow emits.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    // Each click maps to exactly one UiEvent. Only the phone event carries data, namely the string
    // that the usage section supplies.
    ParkingGarriVexBillsScreen(uiState = uiState, onClickPaymentMethod = { viewModel.updateUiEvent(ParkingGarriVexBillsViewModel.UiEvent.ShowPaymentPopup) }, onClickPayment = { viewModel.updateUiEvent(ParkingGarriVexBillsViewModel.UiEvent.OnClickPayment) }, onClickParkingLotPhone = { viewModel.updateUiEvent(ParkingGarriVexBillsViewModel.UiEvent.OnClickParkingLotPhone(it)) }, finish = { viewModel.updateUiEvent(ParkingGarriVexBillsViewModel.UiEvent.Finish) })
}

@Composable
private fun HorizontalDivider() {
    // An 8dp gap between sections. Its bg2 background matches the Box behind the content.
    Spacer(Modifier.height(8.dp).background(bg2))
}
