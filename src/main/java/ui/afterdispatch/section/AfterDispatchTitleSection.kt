/*
 * Draws the title block of the after-dispatch screen: a status heading, an optional caption, a
 * pill showing remaining time or distance (or arrival time), and a divider beneath. Some values
 * come from the passed screen data and the rest are collected from the view model's state, so the
 * block recomposes when either changes. Two remembered flags hold local UI state across
 * recompositions. While riding outside a time plan, tapping the pill flips between remaining time
 * and arrival time and logs an analytics event. TimeText draws the pill and picks its colors from
 * the time-plan, arrival and rent-time flags.
 */
package ui.afterdispatch.section

import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.RideState
import analytics2.AnalyticsEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import unnamed.RenbezaTheme
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText

/**
 * Each collectAsState call subscribes to one property of AfterDispatchingState, so only changes to
 * those properties recompose this section.
 */
@Composable
fun AfterDispatchTitleSection(
    tiaraSectionName: String,
    afterDispatchScreenData: AfterDispatchScreenData,
    modifier: Modifier = Modifier,
    isTrackingAmount: Boolean = false,
    viewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
) {
    // 남은 시간 or 거리 / 도착시간 표현 방식 변경 flag
    var displayFlag by remember { mutableStateOf(value = true) }
    val isRiding = afterDispatchScreenData.isRiding
    val assignedInfoText = afterDispatchScreenData.descriptionText
    // The caption appears only when its text is non-empty and the rider is not yet on board;
    // riding always hides it, even when text is present.
    val showAssignedInfo = assignedInfoText.isNotEmpty() && !isRiding

    val taxiCallStatusText by viewModel.collectAsState(AfterDispatchingState::taxiStatusText)
    val taxiStatus by viewModel.collectAsState(AfterDispatchingState::taxiStatus)
    // A null taxiCall or a null reservation both give false, so the pill is then shown only while
    // riding.
    val hasReservation = viewModel.collectAsState(AfterDispatchingState::taxiCall).value?.reservation != null
    // Exact string match on the reservation kind; a null taxiCall, reservation or kind all give
    // false.
    val isTimePlan =
        viewModel.collectAsState(AfterDispatchingState::taxiCall).value?.reservation?.kind == "TIME_PLAN"
    val remainingTimeOrDistance by viewModel.collectAsState(AfterDispatchingState::estimatedRemainingTimeText)
    val estimatedArrivalTime by viewModel.collectAsState(AfterDispatchingState::estimatedArrivalTimeText)
    val isRentTimeNotOver by viewModel.collectAsState(AfterDispatchingState::isReservationRentTimeNotOver)
    // Styles the status text with the primary1 color decorator; the result is also reused below as
    // the heading's content description.
    val description = taxiCallStatusText.toStyledText(
        StyleDecorator.Color(RenbezaTheme.colors.primary1),
    )
    // Used only as the "name" property of the toggle analytics event; falls back to an empty
    // string when taxiCall or rideItem is null.
    val eventEnglishAddress =
        viewModel.collectAsState(AfterDispatchingState::taxiCall).value?.rideItem?.getEventEnglishName() ?: ""
    // Non-empty remaining text becomes the waiting string once the taxi has ARRIVED and the rider
    // is not aboard, and is otherwise shown as is. Null or empty text becomes "" while riding and
    // the moving title otherwise. For example, "5 min" with status ARRIVED and not riding gives
    // the waiting string; null while riding gives "", which makes the pill transparent.
    val riderFacingRemainingText =
        remainingTimeOrDistance?.takeIf { it.isNotEmpty() }?.let {
            if (taxiStatus == RideState.ARRIVED && !isRiding) {
                stringResource(StringIds.taxi_after_dispatch_waiting_text)
            } else {
                it
            }
        } ?: if (isRiding) {
            ""
        } else {
            stringResource(StringResourceIds.taxi_pin_title_moving)
        }
    var arrivedFlag by remember { mutableStateOf(value = false) }

    // The minimum height of 46dp keeps the block's height stable when the caption is hidden and
    // the pill is absent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 20.dp)
            .defaultMinSize(minHeight = 46.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1f lets the text column take whatever width the pill leaves, so the pill
            // keeps its wrapped width on the right.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = description,
                    modifier = Modifier
                        .wrapContentHeight()
                        .semantics {
                            // Marks the status line as a heading for accessibility services; the
                            // content description is the plain string form of the styled text.
                            heading()
                            contentDescription = description.toString()
                        },
                    color = RenbezaTheme.colors.black1,
                    style = RenbezaTheme.typography.body1B,
                )
                if (showAssignedInfo) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = assignedInfoText,
                        modifier = Modifier.semantics { contentDescription = assignedInfoText },
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.caption1,
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
            }

            // The pill exists only while riding or when a reservation is present; in every other
            // case the row holds just the text column.
            if (isRiding || hasReservation) {
                // Alpha 0 hides the pill when riderFacingRemainingText is empty, but the box is
                // still laid out and can still receive clicks.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // 주행중 도착시간, 잔여거리 표기방식 전환
                            if (isRiding && !isTimePlan) {
                                // The toggle happens before the event is built, so "type" records
                                // the new mode: true logs "mins_left" and false logs
                                // "arriving_at". Taps while not riding, or during a time plan,
                                // change nothing and log nothing.
                                displayFlag = !displayFlag
                                addNewTiaraEvent(
                                    AnalyticsEvent.NewTiaraEvent(
                                        actionName = "${tiaraSectionName}_탑승중_도착시간표기방식전환",
                                        customProps = mapOf(
                                            "type" to
                                                if (displayFlag) {
                                                    "mins_left"
                                                } else {
                                                    "arriving_at"
                                                },
                                            "name" to eventEnglishAddress,
                                        ),
                                        sectionName = tiaraSectionName,
                                    ),
                                )
                                arrivedFlag = true
                            }
                        }
                        .align(Alignment.CenterVertically)
                        .alpha(if (riderFacingRemainingText.isNotEmpty()) 1f else 0f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    TimeText(
                        isRiding = isRiding,
                        isTimePlan = isTimePlan,
                        isRentTimeNotOver = isRentTimeNotOver,
                        text = if (displayFlag || estimatedArrivalTime == null) {
                            // The rider-facing text is shown while displayFlag is true, and also
                            // as a fallback when no arrival time exists, so toggling with a null
                            // arrival time shows no change.
                            riderFacingRemainingText
                        } else {
                            estimatedArrivalTime ?: ""
                        },
                        isArrived = taxiStatus == RideState.ARRIVED && !isRiding,
                    )
                }
            }
        }
        // The gap above the divider is 2dp shorter when the caption is shown, which makes up for
        // the caption's extra height.
        Spacer(modifier = Modifier.height(if (showAssignedInfo) 10.dp else 12.dp))
        Divider(
            color = RenbezaTheme.colors.neutral6,
        )
    }
}

/**
 * The BoxScope receiver is needed for align(Alignment.CenterEnd) below, so this can only be called
 * inside a Box.
 */
@Composable
fun BoxScope.TimeText(
    isRiding: Boolean,
    isTimePlan: Boolean,
    isRentTimeNotOver: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    isArrived: Boolean = false,
) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(
                color = if (isTimePlan) {
                    // Time plan: arrived → primary5_1; not arrived with rent time left → primary6;
                    // not arrived with rent time over → primary5_1. Otherwise arrived →
                    // primary5_1, else primary6. An expired time plan therefore looks the same as
                    // the arrived state.
                    if (isArrived) RenbezaTheme.colors.primary5_1
                    else (if (isRentTimeNotOver) RenbezaTheme.colors.primary6 else RenbezaTheme.colors.primary5_1)
                } else {
                    if (isArrived) RenbezaTheme.colors.primary5_1 else RenbezaTheme.colors.primary6
                },
                shape = RenbezaTheme.shapes.shape4,
            )
            .align(Alignment.CenterEnd),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 6.dp,
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                color = if (isTimePlan) {
                    // Follows the same branches as the background, pairing primary5 with the
                    // primary5_1 background and primary1 with the primary6 background.
                    if (isArrived) RenbezaTheme.colors.primary5
                    else (if (isRentTimeNotOver) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary5)
                } else {
                    if (isArrived) RenbezaTheme.colors.primary5 else RenbezaTheme.colors.primary1
                },
                style = RenbezaTheme.typography.body1B,
            )
            // The tip icon appears under the same condition that makes the pill's tap toggle
            // active, riding outside a time plan; a null content description marks it as
            // decorative.
            if (isRiding && !isTimePlan) {
                Image(
                    modifier = Modifier.padding(start = 8.dp),
                    painter = painterResource(id = DrawableRes.ic_16_round_tip_blue),
                    contentDescription = null,
                )
            }
        }
    }
}
