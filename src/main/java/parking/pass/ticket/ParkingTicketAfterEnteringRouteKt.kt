/*
 * Shows a full-screen list of purchasable parking tickets and sends the user's taps back to the
 * view model as UI events. ParkingTicketAfterEnteringRoute reads the view model's state and passes
 * it to ParkingTicketAfterEnteringScreen, which draws content only for the Success state. That
 * content is a fixed header with a close button, a title and an estimated-fare line, and below it
 * a scrolling list. In the list the first ticket is highlighted with a special-price tag and the
 * other tickets follow without it. Each ticket card is a ParkingTicketItem, and each click on a
 * card or on close goes back through callbacks into viewModel.updateUiEvent.
 */
package parking.pass.ticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.design.typography.bg
import app.design.typography.gray_n6
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.primary8
import app.design.typography.TypographyTokens
import app.navi.text.formatCustom
import app.navi.text.toKoreanWonString
import app.resource.getEllipsizeStr
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import com.kakao.taxi.R
import app.text.styled.semanticsButton
import app.text.styled.singleClickable
import parking.ParkingTicketAfterEnteringItem
import java.text.DecimalFormat

/**
 * Wires the view model to the stateless screen. It installs the event handler, reads the current
 * UI state and maps the two screen callbacks to UiEvent values, so the screen composables never
 * touch the view model directly.
 */
@Composable
fun ParkingTicketAfterEnteringRoute(viewModel: ParkingPassTicketViewModel) {
    ParkingTicketAfterEnteringEventHandler(viewModel)

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading .value here makes this function recompose whenever a new state is emitted.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    // Close maps to UiEvent.OnClickClose, and a product tap wraps the tapped Product in
    // UiEvent.OnClickTicket.
    ParkingTicketAfterEnteringScreen(
        uiState = uiState,
        onClickClose = {
            viewModel.updateUiEvent(ParkingPassTicketViewModel.UiEvent.OnClickClose)
        },
        onClickProduct = {
            viewModel.updateUiEvent(ParkingPassTicketViewModel.UiEvent.OnClickTicket(it))
        }
    )
}

/**
 * Stateless entry point that picks content by the sealed UiState. It can be previewed or tested
 * with a fixed state and plain lambdas.
 */
@Composable
fun ParkingTicketAfterEnteringScreen(
    uiState: ParkingPassTicketViewModel.UiState,
    onClickClose: () -> Unit,
    onClickProduct: (item: ParkingTicketAfterEnteringItem.Product) -> Unit,
) {
    // The Surface fills the screen, paints primary2 behind everything and pads for the status bar,
    // so the close button sits below the system bar.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2)
            .statusBarsPadding()
    ) {
        // Only the Success branch emits any content. The Loading and Failure branches leave just
        // the padded background visible.
        when (uiState) {
            is ParkingPassTicketViewModel.UiState.Loading -> {
            }
            is ParkingPassTicketViewModel.UiState.Success -> {
                ParkingTicketAfterEnteringSuccessScreen(uiState, onClickClose, onClickProduct)
            }
            is ParkingPassTicketViewModel.UiState.Failure -> {
            }
        }
    }
}

/**
 * Lays out a non-scrolling header and a scrolling ticket list in one Column. The ticket rows come
 * from uiState.item.availableParkingTickets and the fare text from uiState.item.estimatedPrice.
 */
@Composable
fun ParkingTicketAfterEnteringSuccessScreen(
    uiState: ParkingPassTicketViewModel.UiState.Success,
    onClickClose: () -> Unit,
    onClickProduct: (item: ParkingTicketAfterEnteringItem.Product) -> Unit,
) {
    // Tapping the close area calls onClickClose. Because padding is applied after the click
    // modifiers, the 16 by 15 dp padding is part of the touch target.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ) {
        // 닫기 버튼
        Column(
            modifier = Modifier
                .semanticsButton()
                .singleClickable(onClick = { onClickClose() })
                .padding(16.dp, 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close icon is the only child, so the icon and its padding make up the whole
            // clickable area.
            Image(
                painter = painterResource(DrawableRes.navi_ic_24_close_black),
                contentDescription = "닫기"
            )
        }
        // 타이틀
        Text(
            text = stringResource(NaviVerticalStringIds.navi_parking_ticket_after_entering_title),
            modifier = Modifier.padding(20.dp, 12.dp, 20.dp),
            style = TypographyTokens.title1Bold
        )
        // 상세설명
        Text(
            text = stringResource(NaviVerticalStringIds.navi_parking_ticket_estimated_fare_text_2).formatCustom(
                "fare" to DecimalFormat("##,###").format(uiState.item.estimatedPrice)
            ).toString(),
            modifier = Modifier
                .padding(20.dp, 10.dp, 20.dp),
            color = neutral2
        )
        // Adds a 24 dp gap under the fare text before the divider.
        Spacer(modifier = Modifier.height(24.dp))
        // A 1 dp full-width Spacer with a gray_n6 background acts as the divider between the fixed
        // header and the list.
        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(gray_n6))
        // weight(1f) gives the list all the height left after the header, so only the list scrolls
        // while the header stays put. The background is set before the horizontal padding, so bg
        // also fills the 20 dp side margins.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(bg)
                .padding(horizontal = 20.dp)
        ) {
            // The introductory caption is always the first list item, even when there are no
            // tickets.
            item {
                // best 소개
                Text(
                    text = stringResource(R.string.navi_parking_ticket_after_entering_text_best_product_info),
                    modifier = Modifier.padding(0.dp, 28.dp, 0.dp),
                    style = TypographyTokens.caption1Regular,
                    color = neutral3
                )
            }
            // With an empty ticket list, both the best-product title and the best card are
            // skipped, and only the intro caption and the bottom text remain.
            if (uiState.item.availableParkingTickets.isNotEmpty()) {
                item {
                    // 베스트 상품 타이틀
                    Text(
                        text = stringResource(R.string.navi_parking_ticket_text_best_product),
                        modifier = Modifier.padding(0.dp, 24.dp, 0.dp),
                        style = TypographyTokens.caption1Bold,
                        color = neutral1
                    )
                }
                // The first ticket in the list is treated as the best product and is the only card
                // drawn with showSpecialPrice set to true. Its click passes that same Product to
                // onClickProduct.
                item {
                    // 베스트 상품 상세
                    uiState.item.availableParkingTickets.first().let {
                        ParkingTicketItem(
                            modifier = Modifier.padding(top = 14.dp),
                            title = it.title,
                            price = it.price,
                            originPrice = it.originPrice,
                            availableUsingDateTime = it.availableUsingDateTime,
                            showSpecialPrice = true,
                            onClick = { onClickProduct(it) }
                        )
                    }
                }
                // The "other products" section appears only when there are at least two tickets.
                // For example, with 3 tickets, index 0 is the best card and indexes 1 and 2 are
                // listed here.
                if (uiState.item.availableParkingTickets.size > 1) {
                    item {
                        // 다른 상품 타이틀
                        Text(
                            text = stringResource(R.string.navi_parking_ticket_other_products),
                            modifier = Modifier.padding(0.dp, 32.dp, 0.dp),
                            style = TypographyTokens.caption1Bold,
                            color = neutral1
                        )
                    }
                    // 나머지상품
                    uiState.item.availableParkingTickets.forEachIndexed { index, item ->
                        if (index > 0) {
                            // Each remaining ticket gets its own lazy item with no key, so items
                            // are identified by position in the list.
                            item {
                                ParkingTicketItem(
                                    modifier = Modifier.padding(top = 14.dp),
                                    title = item.title,
                                    price = item.price,
                                    originPrice = item.originPrice,
                                    availableUsingDateTime = item.availableUsingDateTime,
                                    showSpecialPrice = false,
                                    onClick = { onClickProduct(item) }
                                )
                            }
                        }
                    }
                }
            }
            // The closing underlined text is always the last item. Its weight(1f) stretches the
            // Text across the row so TextAlign.Center centres it over the full list width.
            item {
                // 티켓문의
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(R.string.issue_question_ticket),
                        modifier = Modifier
                            .padding(0.dp, 40.dp, 0.dp, 40.dp)
                            .weight(1f),
                        style = TypographyTokens.caption1Regular,
                        color = neutral3,
                        textAlign = TextAlign.Center,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }
    }
}

/**
 * Renders one tappable ticket card. It shows an optional special-price tag, the title, the price
 * with an optional struck-through original price, and the usage time, with an arrow at the end.
 */
@Composable
fun ParkingTicketItem(
    modifier: Modifier = Modifier,
    title: String,
    price: Int,
    originPrice: Int?,
    availableUsingDateTime: String,
    showSpecialPrice: Boolean,
    onClick: () -> Unit,
) {
    // The context is needed because toKoreanWonString takes a Context to build the price text.
    val context = LocalContext.current

    // The shadow is applied before clip so the shadow is drawn outside the rounded clip rather
    // than cut off. The background uses the same 12 dp shape as the clip. The click and semantics
    // modifiers come before the padding, so the whole card, padding included, is tappable.
    Row(
        modifier = modifier
            .shadow(16.dp, ambientColor = Color(0x080047E8), spotColor =  Color(0x080047E8))
            .clip(RoundedCornerShape(12.dp))
            .background(
                primary2,
                RoundedCornerShape(12.dp)
            )
            .fillMaxWidth()
            .singleClickable(onClick = { onClick() })
            .semanticsButton()
            .padding(20.dp, 14.dp, 20.dp, 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) lets the text column take all remaining width and pushes the arrow image to
        // the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 특가 태그
            if (showSpecialPrice) {
                // Only the best-product card passes showSpecialPrice as true, so at most one tag
                // appears per list.
                SpecialPriceTag()
                // The 6 dp gap exists only together with the tag, so cards without a tag start
                // directly with the title row.
                Spacer(modifier = Modifier.height(6.dp))
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 상품명
                Text(
                    text = title.getEllipsizeStr(7),
                    color = neutral1,
                    style = TypographyTokens.headlineBold,
                )
                // 가격
                Text(
                    text = price.toKoreanWonString(context).toString(),
                    modifier = Modifier.padding(start = 4.dp),
                    color = neutral1,
                    style = TypographyTokens.headlineBold
                )
                // The original price is struck through only when it exists and is higher than the
                // sale price. For example, price 8000 with originPrice 10000 shows both, while
                // originPrice 8000 or null shows the sale price alone.
                if (originPrice != null && originPrice > price) {
                    Text(
                        text = originPrice.toKoreanWonString(context).toString(),
                        modifier = Modifier.padding(start = 2.dp),
                        color = neutral3,
                        style = TypographyTokens.body2Regular,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
            // Adds a fixed 4 dp gap between the price row and the usage-time row.
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The clock icon sits before the usage-time string. That string is shown as
                // provided, with no formatting here.
                Image(
                    painter = painterResource(DrawableRes.navi_ic_16_clock),
                    contentDescription = ""
                )
                // 사용가능시간
                Text(
                    text = availableUsingDateTime,
                    modifier = Modifier.padding(start = 3.dp),
                    color = neutral2,
                    style = TypographyTokens.body1Regular,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The trailing arrow is outside the weighted column, so it keeps its intrinsic size at the
        // right edge.
        Image(
            painter = painterResource(DrawableRes.navi_ic_16_arrow_right_big),
            contentDescription = ""
        )
    }
}

/**
 * Draws the small badge marking the best product, with a check icon and a label inside a bordered
 * rounded box.
 */
@Composable
fun SpecialPriceTag() {
    // The clip, border and background all use the same 6 dp rounded shape so their corners line
    // up. The 5 dp padding then insets the icon and label inside that box.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .border(
                1.dp,
                neutral6,
                RoundedCornerShape(6.dp)
            )
            .background(
                primary8,
                RoundedCornerShape(6.dp)
            )
            .padding(5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The badge icon comes first, with the label placed after it in the same row.
        Image(
            painter = painterResource(DrawableRes.navi_ic_16_check_badge_red),
            contentDescription = ""
        )
        // The label is drawn in primary2 on the primary8 badge background, with a 2 dp start gap
        // after the icon.
        Text(
            text = stringResource(NaviVerticalStringIds.navi_parking_ticket_after_entering_text_special_price),
            modifier = Modifier.padding(start = 2.dp),
            color = primary2,
            style = TypographyTokens.caption1Bold,
            textAlign = TextAlign.Center
        )
    }
}
