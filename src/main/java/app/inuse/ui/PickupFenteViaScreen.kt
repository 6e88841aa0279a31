/*
 * Builds a vertical pickup-station block in Compose: a title, a map-and-address card from the
 * booking station's name, address and coordinates, a full-width return button, and a guide
 * message, separated by 12dp spacers. The map and address callbacks are handed unchanged to the
 * card. The return callback reaches the button through a throttled wrapper. The preview renders
 * only the guide message.
 */
package app.inuse.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import com.kakao.taxi.R
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import com.kakao.rentcar.sharing.domain.entity.Booking
import unnamed.RenbezaTheme
import unnamed.MapAndAddressInfoSection

/**
 * Every callback defaults to a no-op, so a caller can leave out any it does not handle.
 */
@Composable
fun PickupFenteViaSection(
    station: Booking.Station,
    modifier: Modifier = Modifier,
    onMapClick: () -> Unit = {},
    onAddressClick: () -> Unit = {},
    onReturnClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(id = R.string.sharing_use_round_pickup_station_title),
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        Spacer(modifier = Modifier.height(12.dp))

        // Only the station's name, address and latLng are read here; the rest of the
        // Booking.Station is ignored.
        MapAndAddressInfoSection(
            title = station.name,
            address = station.address,
            location = station.latLng,
            onMapClick = onMapClick,
            onAddressClick = onAddressClick
        )

        Spacer(modifier = Modifier.height(12.dp))

        ButtonSection(
            onClick = onReturnClick
        )

        Spacer(modifier = Modifier.height(12.dp))

        StationGuideMessageSection()
    }
}

@Composable
private fun ButtonSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    RenbezaButtons.PrimaryH52(
        onClick = rememberThrottled { onClick() },
        modifier = modifier.fillMaxWidth(),
    ) {
        RenbezaText(text = stringResource(R.string.sharing_use_round_return_station_button))
    }
}

@Composable
@Preview
private fun PickupFenteViaSectionPreview() {
    RenbezaTheme {
        StationGuideMessageSection()
    }
}

@Composable
private fun StationGuideMessageSection(
    modifier: Modifier = Modifier,
) {
    // Uses primary1 where the title uses neutral2, with the same body2 style.
    RenbezaText(
        text = stringResource(id = R.string.sharing_use_round_return_station_guide_message),
        modifier = modifier.fillMaxWidth(),
        color = RenbezaTheme.colors.primary1,
        style = RenbezaTheme.typography.body2
    )

}
