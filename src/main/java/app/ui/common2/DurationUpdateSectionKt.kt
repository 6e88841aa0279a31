/*
 * Provides composables that recompose their content on a fixed interval with the current time.
 * TicUpdateSection keeps a remembered clock value that a coroutine refreshes between lifecycle
 * resume and pause. DurationUpdateSection builds on it to pass the time elapsed since a given
 * start.
 */
package app.ui.common2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import com.kakao.t.library.core.compose.LifecycleEventEffect
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun DurationUpdateSection(
    startTime: ZonedDateTime,
    duration: kotlin.time.Duration = 1.seconds,
    content: @Composable (Duration) -> Unit
) {
    TicUpdateSection(duration = duration) {
        // Duration.between returns a negative value when startTime is later than the current tick.
        val timed = Duration.between(startTime, it)
        content(timed)
    }
}

@Composable
fun TicUpdateSection(
    duration: kotlin.time.Duration = 1.seconds,
    content: @Composable (ZonedDateTime) -> Unit
) {
    // Seeded at first composition, so content has a time to show before the first resume.
    var now by remember { mutableStateOf(ZonedDateTime.now()) }
    var job: Job? by remember { mutableStateOf(null) }
    val coroutineScope = rememberCoroutineScope()

    fun startJob() {
        // Cancels any earlier loop so that a repeated resume never leaves two loops writing now.
        job?.cancel()
        job = coroutineScope.launch {
            while (isActive) {
                // The value is written before the delay, so resuming shows a fresh time at once,
                // and each write recomposes content.
                now = ZonedDateTime.now()
                delay(duration)
            }
        }
    }

    // Ticks only while the lifecycle is resumed.
    LifecycleEventEffect {
        when (it) {
            Lifecycle.Event.ON_RESUME -> startJob()
            Lifecycle.Event.ON_PAUSE -> {
                job?.cancel()
            }
            else -> { }
        }
    }

    content(now)
}
