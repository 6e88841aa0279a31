package app.reservation.dialog

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.bike.res.RawResources
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.ui.text.TextBaselineDefaults
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.Reservation
import compose.widget.text.RenbezaText

/**
 * 예약한 기기 정보 섹션
 *
 * @param reservation 예약 정보
 * @param isRinging 현재 링 동작 중인지 여부
 * @param modifier Modifier
 */
@Composable
fun DeviceInformationSection(
    reservation: Reservation,
    isRinging: Boolean,
    onClickRing: (Device, Boolean) -> Unit,
    onClickEvvaRen: (EvvaRen?, Device) -> Unit,
    onReservationExpired: (Reservation) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(top = 4.dp)
            .fillMaxWidth(),
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        ReservationProgressBarDiv(
            reservation = reservation,
            onReservationExpired = onReservationExpired,
            modifier = Modifier.padding(horizontal = 12.dp),
        )

        Spacer(modifier = Modifier.height(14.dp))

        DeviceInformationDiv(
            device = reservation.device,
            isRinging = isRinging,
            onClickRing = onClickRing,
            onClickEvvaRen = { onClickEvvaRen(it, reservation.device) },
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun RingButtonDiv(
    active: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Border colour. When active, it matches the background, so the pill looks solid; when
    // inactive, it uses a lighter border than the fill.
    val animatedActiveColor1 by animateColorAsState(
        if (active) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary1_3,
    )
    val animatedActiveColor2 by animateColorAsState(
        if (active) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary6,
    )
    val animatedTextColor by animateColorAsState(
        if (active) RenbezaTheme.colors.primary2 else RenbezaTheme.colors.neutral1,
    )
    // Loaded unconditionally, outside the active branch, so the composition stays remembered while
    // active toggles instead of reloading on each switch.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.animation_bike_bell))

    // Clip comes before the click modifier so its indication stays inside the circle. Padding
    // comes after it so the padded area is also tappable.
    Row(
        modifier = modifier
            .clip(RenbezaTheme.shapes.circle)
            .background(
                color = animatedActiveColor2,
                shape = RenbezaTheme.shapes.circle,
            )
            .border(
                width = 1.dp,
                color = animatedActiveColor1,
                shape = RenbezaTheme.shapes.circle,
            ).throttledClickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (active) {
            // While active, the bell loops Int.MAX_VALUE times and restarts from the start each
            // time it begins playing. When inactive, the static icon replaces it at the same 16dp
            // size, so the layout does not shift.
            LottieAnimation(
                composition = composition,
                isPlaying = true,
                modifier = Modifier.size(16.dp),
                restartOnPlay = true,
                iterations = Int.MAX_VALUE,
                maintainOriginalImageBounds = true,
            )
        } else {
            RenbezaImage(
                id = DrawableResources.ic_16_bell_blue,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        Spacer(modifier = Modifier.width(2.dp))
        RenbezaText(
            text = stringResource(BikeStringIds.bike_device_information_ring_beep),
            color = animatedTextColor,
            style = RenbezaTheme.typography.caption1.copy(
                baselineShift = TextBaselineDefaults.baselineShift,
            ),
        )
    }
}
