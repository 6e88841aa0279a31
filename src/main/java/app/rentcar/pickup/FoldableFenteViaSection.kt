/*
 * Draws a foldable return-station section whose content depends on whether a station is present.
 * With no station, it shows a clickable empty placeholder above a guide message. With a station,
 * it shows the station's name, address and coordinates with map and address callbacks, followed by
 * the same guide text drawn as themed body text. The two previews cover one branch each.
 */
package app.rentcar.pickup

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
import app.ui.common2.EmptyFenteViaSection
import app.ui.common2.FoldableContentSection
import app.ui.common2.FenteViaGuideMessageSection
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import unnamed.MapAndAddressInfoSection
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

/**
 * Exercises the non-null branch and leaves every callback at its no-op default.
 */
@Preview(showBackground = true)
@Composable
private fun FoldableFenteViaSectionPreview() {
    RenbezaTheme {
        FoldableFenteViaSection(
            station = Booking.Station(
                id = "0",
                name = "샘플정류장",
                address = "서울특별시 예시구 예시로 1",
                latLng = LatLng(
                    lat = 37.394199,
                    lng = 127.1102044
                )
            ),
        )
    }
}

/**
 * Exercises the null-station branch. The explicit empty lambdas behave the same as the defaults.
 */
@Preview(showBackground = true)
@Composable
private fun FoldableFenteViaSectionEmptyPreview() {
    RenbezaTheme {
        FoldableFenteViaSection(
            station = null,
            onMapClick = {},
            onAddressClick = {},
            onEmptyClick = {},
        )
    }
}

/**
 * The caller's modifier reaches only the outer FoldableContentSection. Inner children each start
 * from a fresh Modifier with 20dp horizontal padding.
 */
@Composable
fun FoldableFenteViaSection(
    station: Booking.Station?,
    modifier: Modifier = Modifier,
    onMapClick: (() -> Unit) = {},
    onAddressClick: (() -> Unit) = {},
    onEmptyClick: (() -> Unit) = {},
) {
    // Both labels use the same string resource, so the title reads the same whether the section is
    // folded or unfolded.
    FoldableContentSection(
        foldText = stringResource(StringIds.sharing_use_return_station_title),
        unFoldText = stringResource(id = StringIds.sharing_use_return_station_title),
        modifier = modifier,
    ) {
        if (station == null) {
            // The empty branch starts with 8dp of space, while the filled branch starts with 4dp.
            Spacer(modifier = Modifier.height(8.dp))

            // onEmptyClick is passed by position after a named argument. Kotlin accepts this only
            // while it stays the second parameter of EmptyFenteViaSection.
            EmptyFenteViaSection(
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp,
                    ),
                onEmptyClick
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The message text is passed by position as the first argument.
            FenteViaGuideMessageSection(
                stringResource(StringIds.sharing_use_return_station_guide_message),
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp,
                    ),
            )

            Spacer(modifier = Modifier.height(20.dp))
        } else {
            Spacer(modifier = Modifier.height(4.dp))
            MapAndAddressInfoSection(
                title = station.name,
                address = station.address,
                location = station.latLng,
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp,
                    ),
                onMapClick = onMapClick,
                onAddressClick = onAddressClick,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Here the guide message uses plain RenbezaText in neutral2 with body2 style at full
            // width, rather than FenteViaGuideMessageSection.
            RenbezaText(
                text = stringResource(StringIds.sharing_use_return_station_guide_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )

            // Both branches end with the same 20dp bottom spacing.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
