/*
 * Provides private Compose building blocks for a reservation screen, along with sample model
 * values that are built lazily on first access. One block draws a circular progress ring on a
 * canvas, and one is a round, elevated route button. A third fades a text toast in and out, driven
 * by a coroutine that is keyed on the text.
 */
package app.reservation.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import com.kakao.taxi.R
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Reservation
import compose.widget.text.RenbezaText
import kotlinx.coroutines.delay
import unnamed.RenbezaTheme

/**
 * Draws a full track circle first, then the progress arc over it. The arc sweeps progress × 360°,
 * so 0.25 gives 90°. With reversed true the arc starts at 270° (the top) and grows clockwise.
 * Otherwise it starts at 270 − 360 × progress, so for 0.25 it runs from 180° to 270° and always
 * ends at the top.
 */
@Composable
private fun CircularIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    trackColor: Color = RenbezaTheme.colors.primary6_1,
    progressColor: Color = RenbezaTheme.colors.primary1,
    reversed: Boolean = true,
    strokeWidth: Dp = 2.dp,
) {
    // The 22dp box minus 5dp padding on each side leaves 12dp, which matches the 12dp arc size so
    // the ring fills the drawing area.
    Canvas(
        modifier = modifier
            .size(22.dp)
            .padding(5.dp),
        onDraw = {
            drawArc(
                color = trackColor,
                startAngle = 270f,
                sweepAngle = 360f,
                useCenter = false,
                size = Size(width = 12.dp.toPx(), height = 12.dp.toPx()),
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round),
            )
            drawArc(
                color = progressColor,
                startAngle = if (reversed) 270f else 270f - (360 * progress),
                sweepAngle = progress * 360f,
                useCenter = false,
                size = Size(width = 12.dp.toPx(), height = 12.dp.toPx()),
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round),
            )
        }
    )
}

/**
 * A fixed reservation value, created once on first read because of the lazy delegate.
 */
private val SampleReservation by lazy {
    Reservation(
        cost = 1990,
        id = 64,
        company = Company.SEOULBIKE,
        start = Time(120),
        end = Time(200),
        bill = Bill(name = "데이커 멤버십 X-POINT 50", setting = ""),
        bike = Model.DO01B,
        isExecuted = true,
        isUsable = true,
        isPayable = true,
        isReturnable = true,
    )
}

/**
 * A circular card with a route icon; each click passes through rememberThrottled before onClick is
 * called.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RouteButtonDiv(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = rememberThrottled { onClick() },
        modifier = modifier,
        shape = RenbezaTheme.shapes.Circle,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 4.dp,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_route),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 8.dp)
                .size(20.dp)
        )
    }
}

/**
 * A sample location with both coordinates at zero.
 */
private val SampleLocation by lazy { Location(x = .0, y = .0) }

/**
 * A sample bike with 70 battery, placed at its own fixed coordinates.
 */
private val SampleBike by lazy {
    Device.Bike(
        id = "B-1001",
        battery = 70,
        type = 0,
        location = Location(x = 127.007, y = 37.57),
    )
}

/**
 * Fades the toast in and out over 250ms each, while the timing effect below toggles the visible
 * flag.
 */
@Composable
private fun CustomToastDiv(
    text: String?,
    modifier: Modifier = Modifier,
) {
    var visible by remember { mutableStateOf(false) }

    // Shows a non-empty text for 3.5 seconds, then hides it again.
    LaunchedEffect(text) {
        // A null text leaves visible unchanged, since this branch is skipped.
        if (text != null) {
            // An empty string sets visible to false, so only non-empty text is shown.
            visible = text.isNotEmpty()
            // A new text value restarts the effect and cancels this delay, so every new text gets
            // the full 3.5 seconds.
            delay(3500L)
            visible = false
        }
    }

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(250)),
        exit = fadeOut(tween(250)),
    ) {
        // Guards the smart cast, so the content renders nothing while text is null.
        if (text != null) {
            RenbezaText(
                text = text,
                modifier = Modifier
                    .background(RenbezaTheme.colors.toast, RenbezaTheme.shapes.shape8)
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}
