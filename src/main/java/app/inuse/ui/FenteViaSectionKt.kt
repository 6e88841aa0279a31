/*
 * Shows a station section: the public composable picks a filled layout when a station is given and
 * an empty layout when it is null. Both layouts open with the same title text and close with the
 * same guide message. The filled layout adds a map-and-address block built from the station's
 * name, address and coordinates, then a two-button row. The empty layout adds a placeholder that
 * forwards one click. Callbacks are handed down unchanged, and two previews render each branch.
 */
package app.inuse.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.ui.common2.EmptyFenteViaSection
import app.ui.common2.FenteViaGuideMessageSection
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme
import unnamed.MapAndAddressInfoSection

/**
 * Weights 1 and 2 split the width left after the 8dp spacer, so the second button takes two
 * thirds. On a 308dp row, 300dp remain: 100dp for the first button and 200dp for the second.
 * IntrinsicSize.Min sets the row's height from its children's minimum intrinsic heights.
 */
@Composable
private fun ButtonSection(modifier: Modifier = Modifier, onFirstButtonClick: () -> Unit = {}, onSecondButtonClick: () -> Unit = {}) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Both clicks go through rememberThrottled rather than straight to the callback
        // parameters.
        RenbezaButtons.OutlinedH52(
            onClick = rememberThrottled { onFirstButtonClick() },
            modifier = Modifier
                .weight(1f),
        ) {
            RenbezaText(text = stringResource(StringIds.sharing_use_return_station_inquiry_and_claim))
        }
        Spacer(modifier = Modifier.width(8.dp))
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onSecondButtonClick() },
            modifier = Modifier
                .weight(2f),
        ) {
            RenbezaText(text = stringResource(StringIds.sharing_use_return_station_url_button))
        }
    }
}

/**
 * The private and public overloads share the name FenteViaSection and differ only in the
 * nullability of station, which does not change the JVM signature. Without a distinct JVM name,
 * the two declarations would clash.
 */
@Composable
@JvmName("FenteViaSectionContent")
private fun FenteViaSection(
    station: Booking.Station,
    modifier: Modifier = Modifier,
    onAddressClick: () -> Unit = {},
    onMapClick: () -> Unit = {},
    onFirstButtonClick: () -> Unit = {},
    onSecondButtonClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_use_return_station_title),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Station fields are passed as they are, and the address and map taps go straight to the
        // caller's callbacks.
        MapAndAddressInfoSection(
            title = station.name,
            address = station.address,
            location = station.latLng,
            onAddressClick = onAddressClick,
            onMapClick = onMapClick,
        )
        Spacer(modifier = Modifier.height(12.dp))
        ButtonSection(
            onFirstButtonClick = onFirstButtonClick,
            onSecondButtonClick = onSecondButtonClick
        )
        Spacer(modifier = Modifier.height(12.dp))

        FenteViaGuideMessageSection(text = stringResource(StringIds.sharing_use_return_station_guide_message))
    }
}

/**
 * A non-null station uses every callback except onEmptyClick. A null station uses only
 * onEmptyClick, so the other callbacks are never called in that case.
 */
@Composable
fun FenteViaSection(
    station: Booking.Station?,
    modifier: Modifier = Modifier,
    onAddressClick: () -> Unit = {},
    onMapClick: () -> Unit = {},
    onFirstButtonClick: () -> Unit = {},
    onSecondButtonClick: () -> Unit = {},
    onEmptyClick: () -> Unit = {},
) {
    if (station != null) {
        // Inside the null check, station is smart-cast to the non-null type. That makes the
        // private overload the more specific match, so this call does not recurse.
        FenteViaSection(
            station = station,
            modifier = modifier,
            onAddressClick = onAddressClick,
            onMapClick = onMapClick,
            onFirstButtonClick = onFirstButtonClick,
            onSecondButtonClick = onSecondButtonClick,
        )
    } else {
        InUseEmptyFenteViaSection(
            modifier = modifier,
            onEmptyClick = onEmptyClick
        )
    }
}

@Composable
private fun InUseEmptyFenteViaSection(
    modifier: Modifier = Modifier,
    onEmptyClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_use_return_station_title),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
            modifier = Modifier.fillMaxWidth()
        )
        // The gap under the title here is 16dp, while the filled layout uses 12dp.
        Spacer(modifier = Modifier.height(16.dp))
        EmptyFenteViaSection(
            onClick = onEmptyClick,
        )
        Spacer(modifier = Modifier.height(12.dp))
        FenteViaGuideMessageSection(
            text = stringResource(StringIds.sharing_use_return_station_guide_message),
        )
    }
}

/**
 * Preview of the filled branch, built with sample text and fixed coordinates.
 */
@RenbezaPreviews
@Composable
private fun FenteViaSectionPreview() {
    RenbezaTheme {
        FenteViaSection(
            station = Booking.Station(
                id = UniqueStringId(),
                providerId = UniqueStringId(),
                name = "샘플 반납 스테이션",
                address = "예시시 예시구 예시로 1",
                latLng = LatLng(36.1, 128.1)
            )
        )
    }
}

/**
 * Preview of the null branch, which renders the empty layout.
 */
@RenbezaPreviews
@Composable
private fun EmptyFenteViaSectionPreview() {
    RenbezaTheme {
        FenteViaSection(
            station = null,
        )
    }
}
