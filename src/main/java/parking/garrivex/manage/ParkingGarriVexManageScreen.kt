/*
 * Draws a settings-style management screen: a toolbar, then two tappable rows that lead to a list
 * and a waiting list, separated by thin dividers. The screen composable holds no state and sends
 * every tap to a callback. The route composable links it to a view model. It first calls
 * ParkingGarriVexListEventHandler with the view model, then collects its UI state and turns each
 * tap into a UiEvent passed to updateUiEvent. GarriVexTitle is a separate one-line header that
 * shows a title, a tag and a right arrow.
 */
package parking.garrivex.manage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.TDesignTheme
import app.design.typography.body1Bold
import app.design.typography.body1Regular
import app.text.styled.singleClickable
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import parking.garrivex.compose.ParkingGarriVexTag
import app.design.component.Toolbar

/**
 * Every click goes straight to a lambda, so the caller decides what back, list and waiting-list
 * taps do. The Surface fills the screen with primary2 and pads below the status bar.
 */
@Composable
fun ParkingGarriVexManageScreen(
    uiState: ParkingGarriVexManageViewModel.UiState,
    onClickBack: () -> Unit,
    onClickGoToList: () -> Unit,
    onClickGoToWaitingList: () -> Unit
) = Surface(
    modifier = Modifier
        .fillMaxSize()
        .background(primary2)
        .statusBarsPadding()
) {
    // The column's bg2 background shows through the 20dp spacer under the toolbar, while each row
    // paints primary2 over it.
    Column(
        modifier = Modifier.fillMaxWidth().background(bg2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_manage_title),
            onClickBack = onClickBack,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Three identical 0.5dp neutral6 dividers frame the two rows: one above, one between and
        // one below.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = neutral6,
            thickness = 0.5.dp,
        )

        // singleClickable sits on the whole 56dp row, so tapping anywhere in it, not just the
        // text, calls onClickGoToList.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(primary2)
                .singleClickable(onClick = { onClickGoToList() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(20.dp))

            // weight(1f) gives the label all the width left after the two 20dp spacers and the
            // 16dp icon. On a 360dp-wide screen that is 360 - 20 - 16 - 20 = 304dp, which pushes
            // the arrow to the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_manage_to_list),
                color = neutral1,
                style = body1Regular,
            )

            Image(
                painter = painterResource(DrawableRes.navi_ic_16_arrow_right_big),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
            )

            Spacer(modifier = Modifier.width(20.dp))
        }

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = neutral6,
            thickness = 0.5.dp,
        )

        // Uses the same layout as the list row; only the label and the callback differ.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(primary2)
                .singleClickable(onClick = { onClickGoToWaitingList() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(20.dp))

            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_manage_to_waiting_list),
                color = neutral1,
                style = body1Regular,
            )

            Image(
                painter = painterResource(DrawableRes.navi_ic_16_arrow_right_big),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
            )

            Spacer(modifier = Modifier.width(20.dp))
        }

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = neutral6,
            thickness = 0.5.dp,
        )
    }
}

@Composable
fun ParkingGarriVexManageScreenRoute(
    viewModel: ParkingGarriVexManageViewModel,
) {
    // Runs on every composition of the route, before the state is collected.
    ParkingGarriVexListEventHandler(viewModel)

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegate recomposes the route when a new state arrives.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each callback maps to exactly one UiEvent, so a tap's navigation is decided inside the view
    // model, not here.
    ParkingGarriVexManageScreen(
        uiState = uiState,
        onClickBack = {
            viewModel.updateUiEvent(ParkingGarriVexManageViewModel.UiEvent.OnBackPressed)
        },
        onClickGoToList = {
            viewModel.updateUiEvent(ParkingGarriVexManageViewModel.UiEvent.MoveToGarriVexListScreen)
        },
        onClickGoToWaitingList = {
            viewModel.updateUiEvent(ParkingGarriVexManageViewModel.UiEvent.MoveToGarriVexWaitingListScreen)
        }
    )
}

@Composable
fun GarriVexTitle(
    title: String,
    isRegular: Boolean,
    tagType: Int,
) {
    Box(Modifier.fillMaxWidth()) {
        // The row has no fillMaxWidth, so it wraps its content and the tag sits right after the
        // title rather than at the far edge.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f, fill = false) lets a long title shrink without making a short one
            // stretch. With maxLines 1 and Ellipsis, a long title is cut with an ellipsis and the
            // tag stays visible.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = body1Bold,
            )

            // tagType is passed to the tag as its remainingDays argument.
            ParkingGarriVexTag(
                modifier = Modifier.padding(start = 4.dp),
                isRegular = isRegular,
                remainingDays = tagType,
            )

            Spacer(modifier = Modifier.width(12.dp))
        }

        // The arrow is a Box child aligned to TopEnd, so it stays at the right edge however long
        // the title is.
        Image(
            painter = painterResource(DrawableRes.navi_ic_16_arrow_right_big),
            contentDescription = "",
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

@Preview
@Composable
private fun GarriVexTitlePreview() {
    TDesignTheme {
    }
}
