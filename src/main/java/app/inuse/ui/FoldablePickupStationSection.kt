/*
 * Renders a collapsible pickup-station card. It is a FoldableContentSection whose header uses the
 * same pickup-station title whether folded or unfolded. Inside are a map-and-address block for the
 * station and, only when the parking data has a memo or an image URL, a parking info row. The
 * three click callbacks default to no-ops and are passed unchanged to the inner sections. A
 * preview draws the card inside RenbezaTheme with a sample station and no parking.
 */
package app.inuse.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import unnamed.MapAndAddressInfoSection
import unnamed.RenbezaTheme
import app.ui.common2.FoldableContentSection
import app.ui.common2.ParkingInfoSection
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

/**
 * parking may be null; then only the map-and-address block is shown between the spacers.
 */
@Composable
fun FoldablePickupStationSection(
    pickupStation: Booking.Station,
    parking: Booking.Parking?,
    modifier: Modifier = Modifier,
    onMapClick: () -> Unit = {},
    onAddressClick: () -> Unit = {},
    onParkingClick: () -> Unit = {},
) {
    // Both texts come from the same string id, so folding changes only the visibility of the
    // content, not the header label.
    FoldableContentSection(
        foldText = stringResource(StringIds.sharing_use_pickup_station_title),
        unFoldText = stringResource(StringIds.sharing_use_pickup_station_title),
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(4.dp))

        // Map and address section
        MapAndAddressInfoSection(
            title = pickupStation.name,
            address = pickupStation.address,
            location = pickupStation.latLng,
            modifier = Modifier.padding(horizontal = 20.dp),
            onMapClick = onMapClick,
            onAddressClick = onAddressClick,
        )

        // Parking section
        when {
            // This branch is taken whenever a memo exists, even if imageUrl is null, so a
            // memo-only parking still gets a row with no thumbnail.
            parking?.memo != null -> {
                Spacer(modifier = Modifier.height(12.dp))
                ParkingInfoSection(
                    title = parking?.memo,
                    thumbnailImageUrl = parking?.imageUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    onClick = onParkingClick,
                )
            }

            // This branch is reached only when memo is null, so it shows a thumbnail with a null
            // title. For example, memo = null and imageUrl set lands here, while parking = null
            // falls through to else and draws no 12dp spacer or row.
            parking?.imageUrl != null -> {
                Spacer(modifier = Modifier.height(12.dp))
                ParkingInfoSection(
                    title = parking.memo,
                    thumbnailImageUrl = parking.imageUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    onClick = onParkingClick,
                )
            }

            else -> null
        }

        // The bottom gap is added in every case, including when no parking row is drawn.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Preview
@Composable
private fun FoldablePickupStationSectionPreview() {
    // The theme wrapper gives the preview the app's colors and typography.
    RenbezaTheme {
        FoldablePickupStationSection(
            pickupStation = Booking.Station(
                id = "0",
                name = "예시렌터카",
                address = "서울특별시 예시구 예시로 1",
                latLng = LatLng(37.3941990, 127.1102044),
            ),
            parking = null,
        )
    }
}
