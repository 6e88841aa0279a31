/*
 * Shows a booking's pickup station as one full-width column: a grey heading, the station's map and
 * address through MapAndAddressInfoSection, and a parking info row when parking details exist. The
 * three click callbacks go unchanged to the child sections, so the caller decides what each tap
 * does.
 */
package app.ui.common2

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
import app.resources6.StringIds
import com.kakao.rentcar.sharing.domain.entity.Booking
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import unnamed.MapAndAddressInfoSection

@Composable
fun PickupStationSection(
    pickupStation: Booking.Station,
    parking: Booking.Parking?,
    modifier: Modifier = Modifier,
    onMapClick: () -> Unit = {},
    onAddressClick: () -> Unit = {},
    onParkingClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_use_pickup_station_title),
            modifier = Modifier.fillMaxWidth(),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The station's name, address and latLng are handed over as they are, with no formatting.
        MapAndAddressInfoSection(
            title = pickupStation.name,
            address = pickupStation.address,
            location = pickupStation.latLng,
            onMapClick = onMapClick,
            onAddressClick = onAddressClick,
        )

        // The parking row and its spacer appear only when parking is non-null and has a memo or an
        // image URL. If parking is null, or both fields are null, neither is drawn and no trailing
        // gap is left. A null memo with an imageUrl still shows the row.
        if (parking?.memo != null || parking?.imageUrl != null) {
            Spacer(modifier = Modifier.height(12.dp))

            // One of these two arguments may still be null here, and ParkingInfoSection receives
            // it unchanged.
            ParkingInfoSection(
                title = parking?.memo,
                thumbnailImageUrl = parking?.imageUrl,
                onClick = onParkingClick,
            )
        }
    }
}

@Preview
@Composable
private fun PickupLocationSectionPreview() {
    RenbezaTheme {
        // Station and parking come from PREVIEW_DATA, so the parking row shows only if that data
        // has a memo or an image.
        PickupStationSection(
            pickupStation = PREVIEW_DATA.pickupStation,
            parking = PREVIEW_DATA.parking,
            onParkingClick = {},
        )
    }
}
