/*
 * Shows a screen listing parking items that comes from a view model's UI state. The route
 * composable reads the view model's state, turns taps into view model events, and passes both to a
 * stateless screen. The screen draws a toolbar and then picks its body from the state: nothing
 * while loading, an empty-result panel with a home button, or a lazy list of cards. Each card has
 * a title row with a tag and an arrow, followed by label/value rows for lot name, car info,
 * period, state and price.
 */
package parking.garrivex.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.design.component.Toolbar
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.tDesignShape
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.navi.text.toKoreanWonString
import app.resource.DateUtils.toDateFormatString
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.text.styled.singleClickable
import product.detail2.ParkingItem
import com.kakao.taxi.R
import garrivex.analytics.GarriVexTracker
import parking.garrivex.compose.ParkingGarriVexStateText
import parking.garrivex.compose.ParkingGarriVexTag

@Composable
fun ParkingGarriVexListScreenRoute(
    viewModel: GarriVexViewModel
) {
    ParkingGarriVexListEventHandler(viewModel)

    // Reading `.value` of the lifecycle-aware collected state makes the route recompose whenever
    // uiState emits. The lambdas only translate UI actions into `UiEvent`s, and an item tap
    // forwards just the item's token. In the go-home handler, the navigation event is sent before
    // the analytics call.
    ParkingGarriVexListScreen(
        uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
        onClickBack = { viewModel.updateUiEvent(GarriVexViewModel.UiEvent.Retry) },
        onClickGoToHome = {
            viewModel.updateUiEvent(GarriVexViewModel.UiEvent.NavigateBack)
            GarriVexTracker.sendEventClickGoToParkingHomeOnEmpty()
        },
        onClickItem = { viewModel.updateUiEvent(GarriVexViewModel.UiEvent.MoveToGarriVexDetailScreen(it.token)) }
    )
}

@Composable
fun ParkingGarriVexListScreen(
    uiState: GarriVexViewModel.UiState,
    onClickBack: () -> Unit,
    onClickGoToHome: () -> Unit,
    onClickItem: (ParkingItem) -> Unit
) {
    // The background is applied before `statusBarsPadding`, so the `primary2` colour extends under
    // the status bar while the content starts below it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2)
            .statusBarsPadding()
    ) {
        // The `bg2` background covers only what this column measures, so whatever the chosen
        // state's body leaves unfilled still shows the Surface colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(bg2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar(
                modifier = Modifier
                    .fillMaxWidth(),
                title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_list_title),
                onClickBack = onClickBack
            )

            // `Loading` and any state not matched here produce no body, so only the toolbar is
            // visible in those cases.
            when (uiState) {
                is GarriVexViewModel.UiState.Loading -> {
                }

                is GarriVexViewModel.UiState.Empty -> {
                    EmptyContent(onClickGoToHome)
                }

                is GarriVexViewModel.UiState.Success -> {
                    GarriVexList(
                        tickets = uiState.tickets,
                        onClickItem = onClickItem
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Fills the space under the toolbar and centres an illustration, two lines of text and an outlined
 * button-like text vertically and horizontally.
 */
@Composable
private fun EmptyContent(
    onClickGoToHome: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.navi_img_result_none_white_parking),
            contentDescription = null
        )
        Text(
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_list_empty_title),
            modifier = Modifier
                .padding(top = 8.dp),
            style = TypographyTokens.body1Regular
        )
        Text(
            modifier = Modifier.padding(top = 4.dp),
            style = TypographyTokens.body2Regular,
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_list_empty_desc)
        )
        // Modifier order matters here. `clip` comes before `clickable`, so the ripple stays inside
        // the rounded shape. The final padding sits inside the clickable area, so the 16×13 dp
        // margin around the text is also tappable.
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(tDesignShape.small)
                .border(
                    width = 1.dp,
                    color = neutral5,
                    shape = tDesignShape.small
                )
                .clickable(onClick = onClickGoToHome)
                .padding(horizontal = 16.dp, vertical = 13.dp),
            style = TypographyTokens.body1Regular,
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_list_move_home_text)
        )
    }
}

/**
 * Renders every ticket as a card in a scrolling column. It is only reached from the `Success`
 * state.
 */
@Composable
private fun GarriVexList(
    tickets: List<ParkingItem>,
    onClickItem: (ParkingItem) -> Unit
) {
    // The 20 dp padding wraps the whole LazyColumn, not each row. With each card's 10 dp bottom
    // padding, the last card ends 30 dp above the column's bottom edge.
    LazyColumn(
        modifier = Modifier.padding(20.dp),
    ) {
        // Items are counted and looked up by index with no key, so Compose tracks each card by
        // position rather than by ticket identity.
        items(tickets.size) { index ->
            GarriVexItem(
                modifier = Modifier.padding(bottom = 10.dp),
                ticketItem = tickets[index],
                onClick = onClickItem
            )
        }
    }
}

@Composable
fun GarriVexItem(
    modifier: Modifier = Modifier,
    ticketItem: ParkingItem,
    onClick: (ParkingItem) -> Unit
) {
    // The context is needed because both the date formatter and the won formatter take it as an
    // argument.
    val context = LocalContext.current

    // The caller's modifier is applied first, so the 10 dp list spacing falls outside the border.
    // The single-click handler is placed before the inner 20 dp padding, so the whole card,
    // including that padding, responds and reports this card's item.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(tDesignShape.medium)
            .border(
                width = 1.dp,
                color = neutral6,
                shape = tDesignShape.medium
            )
            .background(primary2)
            .singleClickable(onClick = { onClick(ticketItem) })
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GarriVexTitle(
            title = ticketItem.name,
            isRegularType = ticketItem.isRegularType(),
            remainingDays = ticketItem.remainingDays
        )
        ParkingGarriVexItemLayout(
            modifier = Modifier.padding(top = 14.dp),
            name = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_parking_lot_name_desc),
            subtitle = ticketItem.parkingLotName
        )
        ParkingGarriVexItemLayout(
            modifier = Modifier.padding(top = 8.dp),
            name = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_car_info_desc),
            subtitle = ticketItem.licenseNumber
        )
        // The period row is built as "start - end", with both dates formatted by the same
        // context-aware helper.
        ParkingGarriVexItemLayout(
            modifier = Modifier.padding(top = 8.dp),
            name = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_period_desc),
            subtitle = "${
                ticketItem.startedAt.toDateFormatString(context)
            } - ${
                ticketItem.expiredAt.toDateFormatString(context)
            }"
        )
        // This overload takes trailing content instead of a subtitle. `weight(1f)` on the child
        // means the lambda runs in a RowScope, where the state text takes the row's leftover width
        // after a 28 dp gap and ellipsizes to one line.
        ParkingGarriVexItemLayout(
            modifier = Modifier.padding(top = 8.dp),
            name = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_state_desc)
        ) {
            ParkingGarriVexStateText(
                modifier = Modifier
                    .padding(start = 28.dp)
                    .weight(1f),
                state = ticketItem.state,
                style = TypographyTokens.body2Regular,
                color = neutral1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // `toString()` turns whatever the won formatter returns into the plain subtitle text.
        ParkingGarriVexItemLayout(
            modifier = Modifier.padding(top = 8.dp),
            name = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_price_desc),
            subtitle = ticketItem.price.toKoreanWonString(context).toString()
        )
    }
}

/**
 * Draws a one-line title, a tag built from the regular flag and remaining days, and an arrow icon
 * overlaid at the top-right corner of the full-width box.
 */
@Composable
fun GarriVexTitle(
    title: String,
    isRegularType: Boolean,
    remainingDays: Int
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // `weight(1f)` gives the title only the width left after the tag and spacer are
            // measured, so a long name ellipsizes instead of pushing the tag out of view.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyTokens.body1Bold
            )

            ParkingGarriVexTag(
                modifier = Modifier.padding(start = 4.dp),
                isRegular = isRegularType,
                remainingDays = remainingDays
            )

            // Reserves blank space at the row's end so the tag does not slide under the arrow
            // image, which is drawn over the row by the enclosing Box.
            Spacer(modifier = Modifier.width(12.dp))
        }

        Image(
            painter = painterResource(id = DrawableRes.navi_ic_16_arrow_right_big),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

/**
 * Preview of the full list screen in its `Success` state with nine default items, enough to show
 * the list scrolling, and no-op callbacks.
 */
@Preview
@Composable
private fun GarriVexTitlePreview() {
    // Wrapped in the theme so the typography, colour and shape tokens used by the screen resolve
    // in the preview.
    TDesignTheme {
        ParkingGarriVexListScreen(
            uiState = GarriVexViewModel.UiState.Success(
                listOf(
                    ParkingItem(),
                    ParkingItem(),
                    ParkingItem(),
                    ParkingItem(),
                    ParkingItem(),
                    ParkingItem(),
                    ParkingItem(),
                    ParkingItem(),
                    ParkingItem(),
                )
            ),
            onClickBack = {},
            onClickGoToHome = {},
            onClickItem = {}
        )
    }
}
