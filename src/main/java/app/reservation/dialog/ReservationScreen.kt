/*
 * Renders the bike reservation from the view model's state. A close text always shows; without a
 * reservation only a retry (after a failed load) can follow. With one, the screen shows the
 * device, a countdown refreshed each second, the device actions, an optional toast text and start
 * guide, and the cancel and start buttons. Every tap goes to a callback, and the only state the
 * screen keeps itself is the ticking clock.
 */
package app.reservation.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.resources8.StringIds
import app.usecase5.RideStartFailure
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.compose.collectAsState
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Reservation
import compose.widget.text.RenbezaText
import kotlinx.coroutines.delay
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

/**
 * The reserved device, the time left to start the ride, and the reservation's actions. Nothing but the close
 * (and, after a failed load, the retry) shows before the reservation has loaded.
 */
@Composable
fun ReservationScreen(
    viewModel: ReservationViewModel,
    onClickBeep: (device: Device, isBeepEnabled: Boolean) -> Unit,
    onClickFindParking: (device: Device, lastTrack: LastTrack) -> Unit,
    onClickEvvaRen: (image: EvvaRen?, device: Device) -> Unit,
    onClickCancel: (reason: RideStartFailure) -> Unit,
    onClickStartTrip: (reservation: Reservation, unlockQRCode: String?) -> Unit,
    onClickClose: () -> Unit,
    onClickContinueRidingAfterGuide: () -> Unit,
    onClickReload: () -> Unit,
) {
    // The screen recomposes on each state change; invoking reservationAsync gives the reservation
    // value or null when there is none.
    val state by viewModel.collectAsState()
    val reservation: Reservation? = state.reservationAsync()
    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding().padding(20.dp),
    ) {
        RenbezaText(
            text = stringResource(StringIds.base_close),
            modifier = Modifier.clickable(onClick = onClickClose),
        )
        // Everything below needs the device and its times, so the column stops here. A retry is
        // offered only after a Fail, not while the reservation is still loading.
        if (reservation == null) {
            if (state.reservationAsync is Fail) {
                RenbezaButtons.OutlinedH52(
                    onClick = onClickReload,
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                    content = { RenbezaText(text = stringResource(StringIds.base_retry)) },
                )
            }
            // Returns from the Column content only, so the close text stays on screen.
            return@Column
        }
        val device = reservation.device
        // The time left is worked out again each second from the reservation's start.
        var now by remember { mutableStateOf(ZonedDateTime.now()) }
        // Keyed on the reservation id, so a different reservation restarts the ticker; the loop
        // ends when the effect leaves the composition.
        LaunchedEffect(reservation.id) {
            while (true) {
                delay(1000L)
                now = ZonedDateTime.now()
            }
        }
        // Recomputed on every tick from the latest now; the value is used as whole seconds below.
        val remain = reservation.getRemainSecond(now)
        RenbezaText(
            text = stringResource(BikeStringIds.bike_reservation_device),
            modifier = Modifier.padding(top = 20.dp),
            color = RenbezaTheme.colors.neutral2,
        )
        // The device code is uppercased for display.
        RenbezaText(
            text = "${device.displayName} ${device.code.uppercase()}",
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1,
        )
        // Minutes and zero-padded seconds: a remain of 125 shows 2:05.
        RenbezaText(
            text = "${stringResource(BikeStringIds.bike_reservation_remain_time)} %d:%02d".format(remain / 60, remain % 60),
            modifier = Modifier.padding(top = 8.dp),
        )
        Row(modifier = Modifier.padding(top = 16.dp)) {
            // Passes device.isSupportBeep along as isBeepEnabled.
            RenbezaButtons.OutlinedH36(
                onClick = { onClickBeep(device, device.isSupportBeep) },
                content = { RenbezaText(text = stringResource(BikeStringIds.bike_main_bell)) },
            )
            // The find-parking button appears only once a last track is present, because its
            // callback needs one.
            state.lastTrackAsync()?.let { lastTrack ->
                RenbezaButtons.OutlinedH36(
                    onClick = { onClickFindParking(device, lastTrack) },
                    modifier = Modifier.padding(start = 8.dp),
                    content = { RenbezaText(text = stringResource(BikeStringIds.bike_main_not_found_button)) },
                )
            }
            RenbezaButtons.OutlinedH36(
                onClick = { onClickEvvaRen(device.evvaRen, device) },
                modifier = Modifier.padding(start = 8.dp),
                content = { RenbezaText(text = stringResource(BikeStringIds.bike_parking_photo_guide_title)) },
            )
        }
        // A null or empty toast message shows nothing.
        state.customToastMessage?.takeIf { it.isNotEmpty() }?.let {
            RenbezaText(text = it, modifier = Modifier.padding(top = 16.dp), color = RenbezaTheme.colors.neutral2)
        }
        // The start guide shows until the rider taps it away for good.
        if (state.reservationGuideAsync()?.showTripStartTooltipGuide == true) {
            // Tapping the guide text calls onClickContinueRidingAfterGuide; the text stays until
            // the state's flag is no longer true.
            RenbezaText(
                text = stringResource(BikeStringIds.bike_reservation_start_trip_tooltip_message),
                modifier = Modifier.padding(top = 16.dp).clickable(onClick = onClickContinueRidingAfterGuide),
            )
        }
        // Cancel always reports IMMEDIATE_CANCEL as the reason.
        RenbezaButtons.OutlinedH52(
            onClick = { onClickCancel(RideStartFailure.IMMEDIATE_CANCEL) },
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            content = { RenbezaText(text = stringResource(BikeStringIds.bike_reservation_cancel)) },
        )
        // Start is enabled only while remain is above zero, and it passes no unlock QR code.
        RenbezaButtons.PrimaryH52(
            onClick = { onClickStartTrip(reservation, null) },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = remain > 0,
            content = { RenbezaText(text = stringResource(BikeStringIds.bike_reservation_start_trip)) },
        )
    }
}
