package app.reservation.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import throttle.rememberThrottled
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import ui.tooltip.AnchorPosition
import ui.tooltip.AnchorTooltipOutline
import ui.tooltip.RenbezaTooltips
import unnamed.RenbezaTheme

@Composable
internal fun ReservationAppbarSection(
    onClickHome: () -> Unit,
    onClickReport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween keeps home at the left edge and report at the right.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // 좌측 홈 버튼 Div
        HomeButtonDiv(onClick = onClickHome, modifier = Modifier.padding(top = 16.dp, start = 12.dp))
        // 우측 신고 버튼 Div
        ReportButtonDiv(onClick = onClickReport, modifier = Modifier.padding(top = 16.dp, end = 12.dp))
    }
}

@Composable
internal fun ReservationBottomButton(
    isEnabled: Boolean,
    onClickCancel: () -> Unit,
    onClickStartTrip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Bounds of the start-trip text; the tooltip points at them
    val selectedSize = remember { mutableStateOf(Rect.Zero) }
    // Remembered so the shadow, background, border and tooltip all use the same shape, with its
    // tip centred horizontally.
    val anchorTooltipOutline = remember {
        AnchorTooltipOutline(
            cornerRadius = 4.dp,
            tipHeight = 12.dp,
            tipWidth = 6.dp,
            anchorPosition = AnchorPosition.HorizontalAnchor.HorizontalCenter,
        )
    }

    val anchorTooltipModifier = Modifier
        .shadow(2.dp, anchorTooltipOutline, clip = false)
        .background(color = RenbezaTheme.colors.primary2, shape = anchorTooltipOutline)
        .border(width = 1.dp, color = RenbezaTheme.colors.neutral5, shape = anchorTooltipOutline)

    // Shown only while isEnabled. The rect is passed as a lambda, so it is read when the tooltip
    // needs it, after layout has written it. Before the first layout the state is still Rect.Zero.
    RenbezaTooltips.Custom(
        isVisible = isEnabled,
        selectedRect = { getSelectedSize(selectedSize) },
        pivotAlignment = Alignment.TopCenter,
        modifier = anchorTooltipModifier,
        outline = anchorTooltipOutline,
    ) {
        RenbezaText(stringResource(BikeStringIds.bike_reservation_start_trip_tooltip))
    }

    // Both buttons have weight 1f, so each gets half the width that remains after the 40dp of
    // horizontal padding and the 8dp spacer.
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 좌측 '예약 취소'
        RenbezaButtons.OutlinedH52(
            onClick = rememberThrottled { onClickCancel() },
            modifier = Modifier.weight(1f),
        ) {
            RenbezaText(stringResource(BikeStringIds.bike_reservation_cancel))
        }

        Spacer(modifier = Modifier.width(8.dp))

        // 우측 '이용 시작하기'
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onClickStartTrip() },
            modifier = Modifier.weight(1f),
        ) {
            // The window bounds of this text are stored for the tooltip, so it points at the label
            // rather than the whole button. The callback is remembered so the modifier stays the
            // same object across recompositions.
            RenbezaText(
                stringResource(BikeStringIds.bike_reservation_start_trip),
                modifier = Modifier.onGloballyPositioned(
                    remember {
                        { coordinates: LayoutCoordinates ->
                            selectedSize.value = coordinates.boundsInWindow()
                        }
                    }
                ),
            )
        }
    }
}
