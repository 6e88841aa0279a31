package app.reservation.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

import com.kakao.t.library.compose.widget.util.shadow.renbezaSheetShadow
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.Reservation

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.RenbezaTheme

val sampleLocation by lazy { SampleLocation() }

val bike: Reservation by lazy { SampleBike() }

@Composable
fun ReservationBottomSheetSection(
    reservation: Reservation,
    enabled: Boolean,
    lastTrack: LastTrack?,
    toast: String?,
    beepAsync: Async<BeepResult>,
    onClickRing: (Device, Boolean) -> Unit,
    onClickDeviceNotFound: (LastTrack) -> Unit,
    onClickEvvaRen: (EvvaRen, Device) -> Unit,
    onClickCancel: () -> Unit,
    onClickStartTrip: () -> Unit,
    onClickRoute: () -> Unit,
    onReservationExpired: (Reservation) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()

    var expanded by remember { mutableStateOf(false) }

    var deviceNotFoundVisible by remember { mutableStateOf(false) }

    // Kept so a repeated onTrackingEnd cancels the previous launch before starting another.
    var deviceNotFoundJob by remember { mutableStateOf<Job?>(null) }

    // Shows the "device not found" prompt, cancelling the one still running.
    val onTrackingEnd = {
        deviceNotFoundJob?.cancel()
        deviceNotFoundJob = scope.launch {
            // Nothing in this function sets the flag back to false, so once shown the prompt stays
            // visible.
            deviceNotFoundVisible = true
        }
    }

    // A new beepAsync value cancels the running effect, including a pending five-second delay,
    // before the new one starts.
    LaunchedEffect(beepAsync) {
        if (beepAsync is Success) {

            when (beepAsync.invoke()) {
                is BeepResult.SuccessWithBell, is BeepResult.SuccessWithLight -> {
                    // Stays on for five seconds after a successful beep.
                    expanded = true
                    delay(5000L)
                    expanded = false
                }

                is BeepResult.Fail -> {
                    expanded = false
                    // This reads lastTrack as it was when this effect launched, since the effect
                    // restarts only on a new beepAsync.
                    if (lastTrack != null) {
                        onTrackingEnd.invoke()
                    }
                }

                else -> {

                }
            }
        }
    }

    // Runs on every change of expanded but only acts when it turns true, so the prompt also
    // follows a successful beep.
    LaunchedEffect(expanded) {
        if (expanded) {
            if (lastTrack != null) {
                onTrackingEnd.invoke()
            }
        }
    }

    val renbezaTheme = RenbezaTheme
    // Only the top corners stay rounded; the bottom corners are square.
    val shape = renbezaTheme.shapes.shape16.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize,
    )

    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
        Box(modifier = Modifier.fillMaxWidth()) {
            RouteButtonDiv(
                onClickRoute,
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 16.dp),
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 16.dp),
            ) {
                AnimatedVisibility(
                    visible = deviceNotFoundVisible,
                    enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
                    exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
                ) {
                    DeviceNotFoundSection(
                        onClick = { lastTrack?.let { onClickDeviceNotFound(it) } },
                    )
                }
            }

            val toastPadding = 20
            // This shares BottomCenter with the prompt column, and Box draws later children on
            // top, so the toast covers the prompt where they overlap.
            CustomToastDiv(
                toast,
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = toastPadding.dp),
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .renbezaSheetShadow(shape)
                .clip(shape)
                .background(renbezaTheme.colors.white1, shape),
        ) {
            DeviceInformationSection(
                reservation,
                expanded,
                onClickRing,
                onClickEvvaRen,
                onReservationExpired,
            )
            ReservationBottomButton(
                enabled,
                onClickCancel,
                onClickStartTrip,
            )
        }
    }
}
