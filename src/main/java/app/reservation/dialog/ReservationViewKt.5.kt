package app.reservation.dialog

import app.attribution.toHourMinuteString
import app.attribution.toMinuteSecondString
import app.bike.res.BikeStringIds
import app.compose2.stringResourceFormat
import app.usecase5.RideStartFailure
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.Reservation
import androidx.compose.material.Card
import compose.widget.text.RenbezaText
import kotlinx.coroutines.launch
import com.airbnb.mvrx.compose.collectAsState
import unnamed.RenbezaTheme
import textstyle.TextStyleDefaults
import java.util.concurrent.TimeUnit

/**
 * Card showing reservation progress and time, with the walking estimate to the device.
 */
@Composable
fun ReservationProgressBarDiv(
    reservation: Reservation,
    onReservationExpired: (Reservation) -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()

    // Seconds counted by the countdown coroutine. It starts at 0 and drives both the indicator and
    // the time text.
    val elapsedReservationSecond = remember { mutableLongStateOf(0) }
    val maxReservationSecond = reservation.reservationMaxSecond.toFloat()
    val progress = remember {
        // This is the fraction of the reservation window used. For example, 300 of 900 seconds
        // gives about 0.33. Because both values are Float, a zero maximum yields NaN or infinity
        // instead of throwing.
        derivedStateOf { elapsedReservationSecond.value.toFloat() / maxReservationSecond }
    }
    // Wrapped so the countdown, which is launched only once, still calls the newest callback after
    // recomposition without being restarted.
    val currentOnReservationExpired = rememberUpdatedState(onReservationExpired)

    // Keyed on Unit, so the countdown starts once each time this enters composition. Cancelling
    // the job on dispose stops it ticking after the card leaves the screen.
    DisposableEffect(Unit) {
        val job = coroutineScope.launch {
            ReservationCountdownCoroutine(reservation, elapsedReservationSecond, currentOnReservationExpired)
        }
        onDispose {
            job.cancel()
        }
    }

    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
        backgroundColor = RenbezaTheme.colors.bg,
        elevation = 0.dp,
    ) {
        val context = LocalContext.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularIndicator(
                progress = progress.value,
                trackColor = RenbezaTheme.colors.primary1_3,
                color = RenbezaTheme.colors.primary1,
                animate = false,
                strokeWidth = 2.dp,
            )

            // Under three minutes the remaining time is shown with seconds
            val remainTimeText =
                if (elapsedReservationSecond.value < TimeUnit.MINUTES.toSeconds(3)) {
                    stringResourceFormat(
                        BikeStringIds.bike_reservation_remain_time,
                        "n" to toMinuteSecondString(elapsedReservationSecond.value, context),
                    )
                } else {
                    stringResourceFormat(
                        BikeStringIds.bike_reservation_remain_time,
                        "n" to toHourMinuteString(elapsedReservationSecond.value, context),
                    )
                }

            RenbezaText(
                text = remainTimeText,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(1f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B.copy(
                    baselineShift = TextStyleDefaults.baselineShift,
                ),
            )

            // With no estimate the text is empty. An estimate under 60 seconds, such as 45, shows
            // the device check message instead of a walking time.
            val etaText =
                if (reservation.walkEstimateSecond == null) {
                    ""
                } else if (reservation.walkEstimateSecond!! < TimeUnit.MINUTES.toSeconds(1)) {
                    stringResource(BikeStringIds.bike_reservation_check_device_message)
                } else {
                    val walkEstimateTime = toHourMinuteString(
                        reservation.walkEstimateSecond!!,
                        context,
                    )
                    stringResourceFormat(
                        BikeStringIds.bike_reservation_walk_estimate_minute,
                        "n" to walkEstimateTime,
                    )
                }
            RenbezaText(
                text = etaText,
                modifier = Modifier,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.caption1.copy(
                    baselineShift = TextStyleDefaults.baselineShift,
                ),
                textAlign = TextAlign.End,
            )
        }
    }
}

@Composable
fun ReservationScreen(
    viewModel: ReservationViewModel,
    onClickRing: (device: Device, on: Boolean) -> Unit,
    onClickDeviceNotFound: (device: Device, lastTrack: LastTrack) -> Unit,
    onClickEvvaRen: (evvaRen: EvvaRen, device: Device) -> Unit,
    onClickReservationCancel: (rideStartFailure: RideStartFailure?) -> Unit,
    onClickStartTrip: (reservation: Reservation, reservationNo: String) -> Unit,
    onClickHome: () -> Unit,
    onCheckTripGuideNeverShow: () -> Unit,
    onReservationExpired: (reservation: Reservation) -> Unit,
) {
    val state = viewModel.collectAsState().value

    // Invoking an async yields null until it succeeds, so nothing is drawn before the reservation
    // loads. The values read below may still be null.
    val reservation = state.reservationAsync.invoke() ?: return
    val currentLocation = state.currentLocationAsync.invoke()
    val validPass = state.validPassAsync.invoke()
    val reservationGuide = state.reservationGuideAsync.invoke()
    val lastTrack = state.lastTrackAsync.invoke()
    val reservationCancelProperties = state.reservationCancelPropertiesAsync.invoke()
    val customToastMessage = state.customToastMessage
    val beepAsync = state.beepAsync

    // Until the guide settings load, both guides are treated as due to show.
    val showTripStartGuideDialog = reservationGuide?.showTripStartGuideDialog ?: true
    val showTripStartTooltipGuide = reservationGuide?.showTripStartTooltipGuide ?: true

    // The device-not-found callback is adapted so the view only supplies the last track, and the
    // device always comes from this reservation. Another lambda asks the view model for the cancel
    // properties.
    ReservationView(
        reservation,
        currentLocation,
        validPass,
        showTripStartGuideDialog,
        showTripStartTooltipGuide,
        lastTrack,
        reservationCancelProperties,
        customToastMessage,
        beepAsync,
        onClickRing,
        { deviceLastTrack ->
            onClickDeviceNotFound(
                reservation.device,
                deviceLastTrack,
            )
        },
        onClickEvvaRen,
        { viewModel.requestReservationCancelProperties() },
        onClickReservationCancel,
        onClickStartTrip,
        onClickHome,
        onCheckTripGuideNeverShow,
        onReservationExpired,
    )
}
