package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.booking8.RealTime
import composeutil.stringResourceFormat
import app.resource.ids.DrawableIds
import java.time.format.DateTimeFormatter
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

// Realtime arrival section with a reload action; while resumed, it refreshes once every minute.
@Composable
private fun RealtimeArrivalInformationSection(
    reservationDateFormat: Boolean,
    realTime: RealTime?,
    alternatedText: String?,
    modifier: Modifier = Modifier,
    isShowScreenLoading: (Boolean) -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    var reloadJob by remember { mutableStateOf<Job?>(null) }
    // True means a reload is allowed and the icon is black. Taps are ignored while it is false.
    var reloadFlag by remember { mutableStateOf(true) }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .size(56.dp)
                    .background(RenbezaTheme.colors.neutral6),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(id = DrawableResources.ic_24_bus),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.height(1.dp))

                Text(
                    text = stringResource(StringIds.mdrt_reservation_real_time_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.caption2B,
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // If realTime and alternatedText are both null, this column renders nothing.
                if (realTime != null) {
                    // Date and time together when reservationDateFormat is set, otherwise time
                    // only, for example 09:05. The weekday from E follows the default locale.
                    val format = if (reservationDateFormat) {
                        "MM.dd(E) HH:mm"
                    } else {
                        "HH:mm"
                    }
                    Text(
                        text = stringResourceFormat(
                            id = StringIds.mdrt_reservation_real_time_get_on_time,
                            "time" to realTime.estimateGetOnTime.format(
                                DateTimeFormatter.ofPattern(
                                    format,
                                ),
                            ),
                        ),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2B,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // delayTime is shown only when isDelay is true.
                    if (realTime.isDelay) {
                        Text(
                            text = stringResourceFormat(
                                id = StringIds.mdrt_reservation_real_time_delay,
                                "time" to realTime.delayTime,
                            ),
                            color = RenbezaTheme.colors.primary5,
                            style = RenbezaTheme.typography.caption1,
                        )
                    }
                } else if (alternatedText != null) {
                    Text(
                        text = alternatedText,
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2B,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            Icon(
                painter = painterResource(
                    id = if (reloadFlag) {
                        DrawableIds.ic_24_reload_circle_black
                    } else {
                        DrawableIds.ic_24_reload_circle_gray
                    },
                ),
                contentDescription = "reload",
                modifier = Modifier
                    .padding(end = 12.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = rememberRipple(bounded = false, radius = 24.dp),
                        onClick = {
                            if (reloadFlag) {
                                isShowScreenLoading(true)
                                reloadFlag = false
                                reloadJob?.cancel()
                                // The launched coroutine runs only after this click handler
                                // returns, so reloadFlag stays false and the icon gray at least
                                // until the next dispatch. Cancelling the previous job first means
                                // a stale job can never be the one that flips the flag back.
                                reloadJob = coroutineScope.launch {
                                    reloadFlag = true
                                }
                            }
                        },
                    ),
            )
        }
    }
    // Keyed on reloadJob, falling back to Unit before any reload has run. Each reload assigns a
    // new Job, so the key changes on every manual or timed reload. The first automatic refresh
    // waits a full minute after entering RESUMED.
    RepeatOnLifecycle(key = reloadJob ?: Unit, lifeCycle = Lifecycle.State.RESUMED) {
        delay(1.minutes)
        // Timed refresh passes false to isShowScreenLoading, unlike the manual tap, so the screen
        // loading indicator is not raised every minute.
        while (true) {
            isShowScreenLoading(false)
            // Same disable-then-re-enable sequence as the tap handler, so the icon briefly turns
            // gray on every timed refresh too.
            reloadFlag = false
            reloadJob?.cancel()
            reloadJob = coroutineScope.launch {
                reloadFlag = true
            }

            delay(1.minutes)
        }
    }
}
