/*
 * Shows a tappable banner with a title, an info icon and a countdown to a transfer deadline. A
 * coroutine recomputes the remaining Duration once per second. It starts when the lifecycle
 * resumes and is cancelled on pause, so the countdown only moves while the screen is resumed. Each
 * new remaining value feeds a derived countdown text and a visibility callback. The job handle
 * sits in a remembered MutableState that startTimer, the lifecycle handler and the deadline effect
 * all share.
 */
package presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.kakao.t.library.core.compose.LifecycleEventEffect
import compose.widget.text.RenbezaText
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.compose2.fixedFontSize
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.attribution.toMinuteSecondString
import unnamed.RenbezaTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.seconds

@Composable
fun HomeTransferSection(
    transferExpirationDateTime: ZonedDateTime,
    onClick: () -> Unit,
    onVisibilityChanged: (visible: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Lets the effect keyed on remaining call the newest callback without restarting when the
    // caller passes a new lambda.
    val currentOnVisibilityChanged by rememberUpdatedState(onVisibilityChanged)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the deadline, so a new deadline resets the value at once instead of waiting for the
    // next tick. It can start out negative if the deadline has already passed.
    var remaining by remember(transferExpirationDateTime) {
        mutableStateOf(Duration.between(ZonedDateTime.now(), transferExpirationDateTime))
    }
    val job: MutableState<Job?> = remember { mutableStateOf(null) }
    // Cancelling the old job first keeps at most one loop writing remaining, so repeated resumes
    // do not stack timers. The lambda captures the deadline of the composition that created it.
    val startTimer = {
        job.value?.cancel()
        // Refreshes the remaining time once per second while the scope is active
        job.value = coroutineScope.launch {
            while (isActive) {
                delay(1.seconds)

                if (!isActive) break

                remaining = Duration.between(ZonedDateTime.now(), transferExpirationDateTime)
            }
        }
    }
    // Recomputes only when remaining changes. Negative durations are clamped to zero seconds, so
    // 90s left gives the text for 90 and 5s overdue gives the text for 0.
    val remainingText by remember(transferExpirationDateTime) {
        derivedStateOf {
            if (!remaining.isNegative) {
                remaining
                    .seconds
                    .toMinuteSecondString(
                        context = context,
                    )
            } else {
                0L.toMinuteSecondString(
                    context = context,
                )
            }
        }
    }
    // Ties the ticking to ON_RESUME and ON_PAUSE, so a paused screen stops doing per-second
    // updates.
    LifecycleEventEffect { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            startTimer()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            job.value?.cancel()
        }
    }
    // Restarts a running timer when the deadline changes, so it ticks the current remaining state.
    LaunchedEffect(transferExpirationDateTime) {
        // Only a job that is already running is restarted, so a new deadline that arrives while
        // paused does not start ticking early.
        if (job.value?.isActive == true) {
            startTimer()
        }
    }
    // Reports visible while remaining is not negative, so exactly zero still counts as visible and
    // one second past the deadline does not.
    LaunchedEffect(remaining) {
        currentOnVisibilityChanged(!remaining.isNegative)
    }

    // The shadow uses shape8 while the background uses shape12. Taps go through throttledClickable
    // before reaching onClick.
    Row(
        modifier = modifier
            .shadow(
                elevation = 16.dp,
                shape = RenbezaTheme.shapes.shape8,
                ambientColor = RenbezaTheme.colors.neutral5,
                spotColor = RenbezaTheme.colors.neutral5,
            )
            .background(RenbezaTheme.colors.message, RenbezaTheme.shapes.shape12)
            .throttledClickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted inner row takes the leftover width, so the countdown text keeps its natural
        // width at the right end.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = stringResource(BikeStringIds.bike_home_transfer_available_title),
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.primary2,
                fontSize = 14.dp.fixedFontSize(),
                style = RenbezaTheme.typography.body2B
            )
            Spacer(Modifier.width(4.dp))
            RenbezaImage(
                DrawableResources.ic_16_info_white,
                null,
            )
            Spacer(Modifier.width(8.dp))
        }
        RenbezaText(
            text = remainingText.toString(),
            modifier = Modifier,
            color = RenbezaTheme.colors.primary2,
            style = RenbezaTheme.typography.caption1,
            fontSize = 12.dp.fixedFontSize(),
        )
    }
}

/**
 * Renders the section inside the theme with a deadline one minute from now and callbacks that do
 * nothing.
 */
@Composable
private fun HomeTransferSectionPreview() {
    RenbezaTheme {
        HomeTransferSection(
            transferExpirationDateTime = ZonedDateTime.now().plusMinutes(1),
            onVisibilityChanged = {},
            onClick = {},
        )
    }
}
