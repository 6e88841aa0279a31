package parking.home.ui

import app.design.typography.TDesignColors
import design.TDesignTheme
import app.design.typography.TypographyTokens
import app.parking.ui.RedZoneState
import widget.BubbleLayout
import widget.singleClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun ParkingRedZoneFloating(
    modifier: Modifier,
    ticketSuggest: RedZoneState,
    onClickCloseRedZone: () -> Unit,
    onClickProductRequest: () -> Unit,
) {
    // The None state draws nothing and skips all state setup below.
    if (ticketSuggest is RedZoneState.None) {
        return
    }

    val isRedZonePanning = ticketSuggest is RedZoneState.RedZonePanning

    // Root window insets of the host view, read again once the effect runs
    val view = LocalView.current
    // The first read can return null while the view is not attached; the effect's later write to
    // this state triggers recomposition so the padding picks up the real insets. Keying on view
    // reads again for a new host view.
    var rootWindowInsets by remember { mutableStateOf(ViewCompat.getRootWindowInsets(view)) }
    LaunchedEffect(view) {
        rootWindowInsets = ViewCompat.getRootWindowInsets(view)
    }

    val density = LocalDensity.current

    Box(
        modifier = modifier
            .padding(
                top = (with(density) {
                    // Top padding is the bottom inset of the system bars in dp plus 50dp; with no
                    // insets yet it is just 50dp. For example, a 96px inset at density 2 gives
                    // 48dp + 50dp = 98dp.
                    rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.let { it.bottom.toDp() }
                } ?: 0.dp) + 50.dp
            )
            .size(300.dp)
            .background(
                color = TDesignColors.primary5.copy(alpha = 0.14f),
                shape = RoundedCornerShape(300.dp),
            )
            .border(
                width = 1.dp,
                color = TDesignColors.primary5,
                shape = RoundedCornerShape(300.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp)
                .background(
                    color = TDesignColors.neutral2,
                    shape = RoundedCornerShape(20.dp),
                )
                .border(
                    width = 0.5.dp,
                    color = TDesignColors.neutral4,
                    shape = RoundedCornerShape(20.dp),
                )
                .clip(RoundedCornerShape(20.dp))
                .singleClickable(onClick = onClickCloseRedZone)
                .padding(8.dp),
            painter = painterResource(id = icons.R.drawable.navi_ic_16_close_white),
            contentDescription = stringResource(parking.R.string.parking_content_description_product_request_close),
        )
        // The guide bubble shows only while panning, and tapping it requests the product.
        if (isRedZonePanning) {
            BubbleLayout(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 172.dp),
                body = onClickProductRequest,
            ) {
                Text(
                    text = stringResource(id = parking.R.string.parking_red_zone_floating_panning_guide),
                    color = Color.White,
                    style = TypographyTokens.capt1Regular,
                )
            }
        }
    }
}

@Composable
fun ParkingRedZoneFloatingPreview() {
    TDesignTheme {
        ParkingRedZoneFloating(
            modifier = Modifier,
            ticketSuggest = RedZoneState.RedZonePanning,
            onClickCloseRedZone = {},
            onClickProductRequest = {},
        )
    }
}

@Composable
fun ParkingSearchAgainButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A 124dp radius exceeds half the row height, so both ends are fully rounded.
    val shape = RoundedCornerShape(124.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(color = TDesignColors.pageDimBg, shape = shape)
            .singleClickable(onClick = { onClick() })
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = icons.R.drawable.navi_ic_16_reload_white),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(id = vertical.R.string.navi_vertical_parking_search_again),
            color = Color.White,
            style = TypographyTokens.body2Regular,
        )
    }
}

@Composable
fun ParkingSearchAgainButtonPreview() {
    TDesignTheme {
        ParkingSearchAgainButton(onClick = {})
    }
}
