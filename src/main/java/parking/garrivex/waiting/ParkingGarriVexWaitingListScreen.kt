/*
 * Shows a screen that lists waiting entries, each with a cancel button, below a toolbar with a
 * back action. The content depends on the UI state: nothing for loading, an empty panel with a
 * button that leads home, or a scrolling list of entries. The route composable connects a view
 * model to the screen. It installs an event handler, collects the state with lifecycle awareness
 * and turns clicks into view model calls: back becomes an OnBackPressed event, and cancel passes
 * on the entry id. Tracker events fire when the empty panel appears and on each cancel or home
 * click, always before the matching callback runs.
 */
package parking.garrivex.waiting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.tDesignShape
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import app.design.component.Toolbar
import com.kakao.taxi.R
import app.ui.util2.toOnlyDate
import parking7.GarriVexWaiting
import garrivex.analytics.GarriVexTracker

/**
 * Stateless rendering: it reads only uiState and reports user actions through the three callbacks.
 * LoadingState and any state not matched below leave just the toolbar on screen.
 */
@Composable
fun ParkingGarriVexWaitingListScreen(
    uiState: GarriVexWaitingViewModel.UiState,
    onClickBack: () -> Unit,
    onClickGoToHome: () -> Unit,
    onClickCancel: (Int) -> Unit,
) {
    rememberLazyListState()

    // The background is applied before statusBarsPadding, so primary2 also fills the status bar
    // area while the content starts below it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(color = primary2)
            .statusBarsPadding(),
    ) {
        // This Column wraps its height to its children, so the bg2 color reaches only as far as
        // the toolbar and the state content extend.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(bg2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Toolbar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_list_title),
                onClickBack = onClickBack,
            )

            when (uiState) {
                is GarriVexWaitingViewModel.UiState.LoadingState -> {}

                is GarriVexWaitingViewModel.UiState.EmptyState -> {
                    // The tracker event is sent once each time this branch enters composition,
                    // not on its recompositions.
                    LaunchedEffect(Unit) {
                        GarriVexTracker.sendShowGarriVexWaitingEmptyList()
                    }
                    EmptyContent(onClickGoToHome = onClickGoToHome)
                }

                is GarriVexWaitingViewModel.UiState.Success -> {
                    // The list and the cancel callback are passed down unchanged, so the id chosen
                    // in an item reaches the route's onClickCancel.
                    GarriVexWaitingList(uiState.waitingList, onClickCancel)
                }

                else -> {}
            }
        }
    }
}

/**
 * Connects GarriVexWaitingViewModel to the stateless screen, so the screen itself never touches
 * the view model.
 */
@Composable
fun ParkingGarriVexWaitingListScreenRoute(
    viewModel: GarriVexWaitingViewModel,
    onClickGoToHomeWithSeasonFilter: () -> Unit,
) {
    // Runs on every composition of the route and receives the same view model the screen's
    // callbacks talk to.
    ParkingGarriVexWaitingListEventHandler(viewModel)

    // Collection pauses while the lifecycle is below STARTED. Reading uiState.value here makes the
    // route recompose with each new state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Back goes through the view model as a UiEvent rather than being handled here, while going
    // home calls the caller's lambda directly.
    ParkingGarriVexWaitingListScreen(
        uiState = uiState.value,
        onClickBack = { viewModel.updateUiEvent(GarriVexWaitingViewModel.UiEvent.OnBackPressed) },
        onClickGoToHome = { onClickGoToHomeWithSeasonFilter() },
        onClickCancel = { viewModel.cancelGarriVexWaiting(it) },
    )
}


/**
 * Draws one bordered card with the lot name, a labelled ticket name row, a labelled creation date
 * row and a full-width cancel button. A cancel tap first sends the tracker event with the whole
 * entry and then calls onClickCancel with waiting.id.
 */
@Composable
fun GarriVexWaitingItem(
    modifier: Modifier = Modifier,
    waiting: GarriVexWaiting,
    onClickCancel: (Int) -> Unit,
) {
    val context = LocalContext.current

    // The order of the modifiers matters. Clipping comes before background, so the fill follows
    // the rounded medium shape. The border is drawn on the clipped bounds, and padding comes last,
    // so the 20dp sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(tDesignShape.medium)
            .border(
                width = 1.dp,
                color = neutral6,
                shape = tDesignShape.medium,
            )
            .background(color = primary2)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // name
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 14.dp),
            text = waiting.parkingLotName,
            style = TypographyTokens.body1Bold,
            color = neutral1,
        )

        // ticket name
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The label keeps its natural width plus a 28dp gap, so the value column starts
            // wherever the label ends.
            Text(
                modifier = Modifier
                    .padding(end = 28.dp),
                text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_item_name),
                style = TypographyTokens.body2Regular,
                color = neutral3,
            )
            // weight(1f, fill = false) limits a long ticket name to the remaining row width, where
            // it wraps onto more lines. A short name keeps its own width.
            Text(
                modifier = Modifier
                    .weight(1f, fill = false),
                text = waiting.ticketName,
                style = TypographyTokens.body2Regular,
            )
        }

        // created at
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                modifier = Modifier
                    .padding(end = 28.dp),
                text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_item_created_at),
                style = TypographyTokens.body2Regular,
                color = neutral3,
            )
            // The date text is the result of toOnlyDate on createdAt. It is held to one line and
            // ends with an ellipsis if it is wider than the space left after the label.
            Text(
                modifier = Modifier
                    .weight(1f, fill = false),
                text = waiting.createdAt.toOnlyDate(),
                style = TypographyTokens.body2Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // cancel
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clip(tDesignShape.small)
                .border(
                    width = 1.dp,
                    color = neutral5,
                    shape = tDesignShape.small,
                )
                .clickable(
                    onClick = {
                        GarriVexTracker.sendClickGarriVexWaitingListCancel(waiting)
                        onClickCancel(waiting.id)
                    },
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 13.dp,
                ),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_item_cancel),
            style = TypographyTokens.body1Regular,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Centered placeholder shown for EmptyState. It has an image, two lines of text and a bordered
 * button that sends a tracker event and then calls onClickGoToHome.
 */
@Composable
private fun EmptyContent(
    onClickGoToHome: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.navi_img_result_none_white_parking),
            contentDescription = "",
        )
        Text(
            modifier = Modifier
                .padding(top = 8.dp),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_list_empty_content1),
            style = TypographyTokens.body1Regular,
        )

        Text(
            modifier = Modifier
                .padding(top = 4.dp),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_list_empty_content2),
            style = TypographyTokens.body2Regular,
            color = neutral2

        )

        // clickable comes before padding, so the whole padded button area inside the rounded
        // border responds to taps, and the ripple is clipped to the small shape.
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(tDesignShape.small)
                .border(
                    width = 1.dp,
                    color = neutral5,
                    shape = tDesignShape.small,
                )
                .clickable(
                    onClick = {
                        GarriVexTracker.sendClickGarriVexWaitingListMoveParkingHome()
                        onClickGoToHome()
                    },
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 13.dp,
                ),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_list_move_home_text),
            style = TypographyTokens.body1Regular,
        )
    }
}

/**
 * Preview of a single card inside TDesignTheme, using fixed sample values and the current time as
 * createdAt.
 */
@Preview
@Composable
private fun PreviewGarriVexWaitingItem() {
    TDesignTheme {
        // onClickCancel does nothing here, but a tap in an interactive preview would still call
        // GarriVexTracker before it.
        GarriVexWaitingItem(
            waiting = GarriVexWaiting(
                id = 1,
                parkingLotId = 5678,
                parkingLotName = "예시주차장",
                garriVexItemId = 3313397,
                ticketName = "1개월 월20만원 (예시) ",
                createdAt = java.util.Date(),
            ),
            onClickCancel = {},
        )
    }
}

/**
 * Lazily composes one card per entry, so only the visible ones are built.
 */
@Composable
private fun GarriVexWaitingList(
    waitingList: List<GarriVexWaiting>,
    onClickCancel: (Int) -> Unit,
) {
    // The padding sits on the LazyColumn itself, which shrinks the scrolling viewport, so cards
    // scroll inside a 20dp inset on every side.
    LazyColumn(
        modifier = Modifier
            .padding(
                horizontal = 20.dp,
                vertical = 20.dp,
            ),
    ) {
        // Entries are addressed by index and have no keys, so compose state follows list
        // positions. When an entry is removed, the entries after it shift into new slots.
        items(waitingList.size) {
            // Each card gets 10dp of bottom padding, including the last one. For example, the last
            // card ends 10dp + 20dp = 30dp above the viewport's bottom edge when scrolled to the
            // end.
            GarriVexWaitingItem(
                modifier = Modifier
                    .padding(
                        bottom = 10.dp,
                    ),
                waiting = waitingList[it],
                onClickCancel = onClickCancel,
            )
        }
    }
}
