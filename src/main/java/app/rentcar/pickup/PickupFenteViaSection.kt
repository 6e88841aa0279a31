/*
 * Renders a full-width column for a booking's station: a fixed heading string, then the station's
 * name, address and coordinates passed to a map-and-address block, then an optional parking block.
 * The three click lambdas default to no-ops and are only forwarded to child composables, so the
 * section holds no state and callers handle every click.
 */
package app.rentcar.pickup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.ui.common2.ParkingInfoSection
import com.kakao.rentcar.sharing.domain.entity.Booking
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import unnamed.MapAndAddressInfoSection

/**
 * 픽업/반납 스테이션 정보 섹션 컴포저블
 * - 스테이션 이름, 주소, 지도
 * - 주차 메모나 주차 사진이 있으면 주차 정보
 */
@Composable
fun PickupFenteViaSection(
    station: Booking.Station,
    parking: Booking.Parking?,
    modifier: Modifier = Modifier,
    onStationAddressClick: () -> Unit = {},
    onStationMapClick: () -> Unit = {},
    onParkingInfoClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_use_round_pickup_station_title),
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )

        // The same 12dp gap separates the map block from the parking block below.
        Spacer(Modifier.height(12.dp))

        MapAndAddressInfoSection(
            title = station.name,
            address = station.address,
            location = station.latLng,
            onAddressClick = onStationAddressClick,
            onMapClick = onStationMapClick
        )

        // A Parking whose memo and imageUrl are both null shows nothing, not even the spacer.
        if (parking != null && (parking.memo != null || parking.imageUrl != null)) {
            Spacer(Modifier.height(12.dp))

            // The memo can still be null here when only imageUrl is set, so the title passed on is
            // nullable.
            ParkingInfoSection(
                title = parking.memo,
                thumbnailImageUrl = parking.imageUrl,
                onClick = onParkingInfoClick,
            )
        }
    }
}

@Composable
private fun PickupReturnSectionPreview() = RenbezaTheme {

}
