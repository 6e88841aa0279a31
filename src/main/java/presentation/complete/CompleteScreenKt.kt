/*
 * Renders the completion screen: a scrolling list with a title, an optional penalty summary card
 * and a customer-service card, with a home button pinned below it. CompleteScreen collects
 * CompleteState from the view model and logs a page view. It wraps both click callbacks so that
 * each first logs an action event carrying the state's event type and name, then calls the
 * caller's handler. CompleteScene is the stateless layout fed by both CompleteScreen and the
 * preview, and it shows the penalty card only when the state yields a penalty count. Small private
 * helpers build the penalty rows and the bulleted notes.
 */
package presentation.complete

import com.kakao.mdrt.presentation.complete.CompleteState
import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.logTiara
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import app.compose2.stringResourceFormat
import app.resource.ids.DrawableIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.PenaltyCount
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import tiara.data.TiaraPage
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun CompleteScreen(
    completeViewModel: CompleteViewModel,
    analyticsAdapter: AnalyticsAdapter,
    onServiceInquiryClick: () -> Unit,
    onMdrtHomeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Subscribes to the view model's state, so the screen recomposes whenever that state changes.
    val completeState = completeViewModel.collectAsState()
    // rememberUpdatedState keeps this map current across recompositions. The click lambdas read it
    // when a click happens, so they log the latest event type and name rather than the values from
    // the first composition.
    val logActionKeyMetas by rememberUpdatedState(
        newValue = mapOf(
            "type" to completeState.value.tiaraEventType,
            "name" to completeState.value.tiaraEventName,
        ),
    )

    // Logs the page view under a fixed page name. How often it fires is decided inside LogTiara
    // itself.
    LogTiara(analyticsAdapter, TiaraPage("\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc6b4\ud589\uc644\ub8cc"))

    // Each wrapper logs its action event before invoking the caller's callback, so the event is
    // recorded even when the callback navigates away.
    CompleteScene(
        modifier = modifier,
        state = completeState.value,
        onServiceInquiryClick = {
            analyticsAdapter.logTiara(
                NewTiaraEvent(
                    actionName = "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc6b4\ud589\uc644\ub8cc_\uc11c\ube44\uc2a4\ubb38\uc758",
                    eventMetas = logActionKeyMetas,
                ),
            )
            onServiceInquiryClick.invoke()
        },
        onMdrtHomeClick = {
            analyticsAdapter.logTiara(
                NewTiaraEvent(
                    actionName = "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc6b4\ud589\uc644\ub8cc_\uad11\uc5ed\ucf5c\ubc84\uc2a4\ud648\ud074\ub9ad",
                    eventMetas = logActionKeyMetas,
                ),
            )
            onMdrtHomeClick.invoke()
        },
    )
}

/**
 * Builds the state from only two arguments and leaves the rest to CompleteState's defaults.
 * Whether the penalty card appears in the preview therefore depends on what penaltyCount returns
 * for those defaults.
 */
@Composable
@Preview(showBackground = true)
private fun CompletePreview() {
    RenbezaTheme {
        CompleteScene(
            state = CompleteState(0L, false),
            onServiceInquiryClick = {},
            onMdrtHomeClick = {},
        )
    }
}

/**
 * Pure layout driven by its parameters. Every parameter has a default, so it can be composed with
 * no arguments; the defaults fall back to defaultCompleteState and to no-op callbacks.
 */
@Composable
internal fun CompleteScene(
    modifier: Modifier = Modifier,
    state: CompleteState = defaultCompleteState,
    lazyListState: LazyListState = rememberLazyListState(),
    onServiceInquiryClick: () -> Unit = {},
    onMdrtHomeClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the list all the height left after the home button. The list scrolls
        // inside that space while the button stays at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(RenbezaTheme.colors.white1),
            state = lazyListState,
        ) {
            item {
                TitleSection()
            }
            // When penaltyCount() returns null, no item is added at all, so no empty card or
            // leftover padding appears between the title and the service card.
            state.penaltyCount()?.let {
                item {
                    PenaltySection(
                        modifier = Modifier.padding(
                            start = 20.dp, end = 20.dp,
                            bottom = 8.dp,
                        ),
                        penalty = it,
                    )
                }
            }
            item {
                CustomerServiceSection(
                    modifier = Modifier.padding(
                        start = 20.dp, end = 20.dp,
                    ),
                    onClick = onServiceInquiryClick,
                )
            }
        }

        // Placed in the Column rather than in the LazyColumn, so it never scrolls out of view.
        HomeButton(
            onClick = onMdrtHomeClick,
        )
    }
}

@Composable
private fun HomeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Spans the full width minus 20dp on each side and sits 16dp above the bottom edge.
    RenbezaButtons.PrimaryH52(
        onClick = { onClick.invoke() },
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
    ) { Text(text = stringResource(StringIds.mdrt_complete_to_mdrt_home)) }
}

@Composable
internal fun TitleSection(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(StringIds.mdrt_complete_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )
    }
}

@Composable
internal fun PenaltySection(
    modifier: Modifier = Modifier,
    penalty: PenaltyCount = defaultPenaltyInfo,
) {
    // The month is read once and remembered, so it stays the month of the first composition even
    // if the date changes while the card is shown. Pattern "M" gives the month number without a
    // leading zero, so March becomes "3".
    val month = remember {
        mutableStateOf(
            LocalDate.now().format(
                DateTimeFormatter.ofPattern("M"),
            ),
        )
    }
    Column(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.bg2,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(
                horizontal = 20.dp,
                vertical = 24.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(DrawableIds.ic_16_check_badge_red),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(StringIds.mdrt_complete_penalty_title),
                color = RenbezaTheme.colors.primary5,
                style = RenbezaTheme.typography.body1,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The remembered month replaces the "n" placeholder in the monthly penalty heading.
        Text(
            text = stringResourceFormat(
                StringIds.mdrt_complete_monthly_penalty,
                "n" to month.value,
            ),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Each row pairs a label with a count formatted from the same template, filled with
        // lateCancelCount here and noShowCount in the next row.
        PenaltyList(
            label = stringResource(StringIds.mdrt_complete_penalty_late_cancel),
            value = stringResourceFormat(
                StringIds.mdrt_base_penalty_count,
                "n" to penalty.lateCancelCount,
            ),
        )
        PenaltyList(
            label = stringResource(StringIds.mdrt_complete_penalty_noshow),
            value = stringResourceFormat(
                StringIds.mdrt_base_penalty_count,
                "n" to penalty.noShowCount,
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(StringIds.mdrt_complete_penalty_desc_1),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
        // Every note adds its own 8dp top spacer, so the three notes are spaced evenly below the
        // first description line.
        PenaltyDescription(text = stringResource(StringIds.mdrt_complete_penalty_desc_2))
        PenaltyDescription(text = stringResource(StringIds.mdrt_complete_penalty_desc_3))
        PenaltyDescription(text = stringResource(StringIds.mdrt_complete_penalty_desc_4))
    }
}

@Composable
private fun PenaltyDescription(
    modifier: Modifier = Modifier,
    text: String = "",
) {
    // Shows one bulleted note: an info dot followed by the text, with 8dp of space above.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The Row aligns its children to the top, so the 6dp vertical padding pushes the dot
            // down to sit level with the first line of text, even when the text wraps.
            Image(
                painter = painterResource(DrawableResources.ic_08_infodot),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 6.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * The label gets a fixed 150dp width and the value takes the remaining width, so values in
 * consecutive rows line up in one column. A 4dp spacer follows each row.
 */
@Composable
private fun PenaltyList(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = label,
                modifier = Modifier.width(150.dp),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body1,
            )
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body1,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Uses the same rounded bg2 card style and inner padding as PenaltySection, so the two cards match
 * when both are shown.
 */
@Composable
internal fun CustomerServiceSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.bg2,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(
                horizontal = 20.dp,
                vertical = 24.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.mdrt_complete_service_center),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(StringIds.mdrt_complete_service_center_desc),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The button's white background sets it apart from the card's bg2 fill.
        RenbezaButtons.OutlinedH52(
            onClick = { onClick.invoke() },
            modifier = Modifier
                .fillMaxWidth().background(RenbezaTheme.colors.white1),
        ) { Text(text = stringResource(StringIds.mdrt_complete_service_center_inquiry)) }
    }
}

// Default state used when no state is passed to CompleteScene
internal val defaultCompleteState: CompleteState by lazy {
    // Wraps defaultPenaltyInfo in Success and passes Loading as the fourth argument. Both values
    // are lazy, so defaultPenaltyInfo, declared below, is only read on first access rather than
    // during file initialization.
    CompleteState(0L, false, Success(defaultPenaltyInfo), Loading())
}

// Default penalty counts used when no penalty is passed to PenaltySection
private val defaultPenaltyInfo: PenaltyCount by lazy {
    // Shared by PenaltySection's default parameter and by defaultCompleteState, so changing these
    // numbers changes both places.
    PenaltyCount(4, 1, true)
}
