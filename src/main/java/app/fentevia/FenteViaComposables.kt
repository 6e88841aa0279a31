/*
 * Draws a map screen's overlay for choosing a station: a back button at the top, a
 * current-location button and an optional search hint near the bottom, and a card for the chosen
 * station at the bottom edge. FenteViaSection stacks these parts in a column and hands each click
 * straight to its caller's lambdas, keeping no state of its own. When the empty flag is set, it
 * also lays a message dialog over the column and logs that the dialog was shown.
 * SelectedStationSection turns a nullable station into the bottom card, and EmptyStationSection is
 * a separate sheet that shows a fixed empty-state message.
 */
package app.fentevia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.compose.disableClickable
import app.format.CurrentLocationButton
import app.format.DriverStateHolder
import app.format.LocationBottomSection
import app.format.MapMessageDialog
import app.format.MessageInfoSection
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.sharing.tiara.SharingTiaraLogger
import app.ui.navigation.NavigationButtons
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun FenteViaSection(
    selectedStation: Station?,
    isEmptyFenteVia: Boolean,
    showSearchGuide: Boolean,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onReturnClick: (Station) -> Unit = {},
    onStationDetailClick: (Station) -> Unit = {},
    onCurrentLocationClick: () -> Unit = {},
    onMapMessageDismiss: () -> Unit = {},
    onGoogleMapButtonHeightChanged: (Dp) -> Unit = {},
) {
    // The outer Box lets the empty-station dialog draw over the whole column instead of taking a
    // slot inside it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavigationButtons.FloatingBack { onBackClick() }

            // The weighted spacer takes all the leftover height, which keeps the back button at
            // the top and pushes the location button, hint and station card down to the bottom.
            Spacer(Modifier.weight(1f))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Aligning to CenterEnd puts the button at the right edge, while the hint below is
                // centred across the full width.
                CurrentLocationButton(
                    modifier = Modifier
                        .padding(end = 16.dp, bottom = 16.dp)
                        .align(Alignment.CenterEnd),
                    measureCurrentLocation = onCurrentLocationClick,
                )

                if (showSearchGuide) {
                    // Padding comes both before and after the background: the outer 42dp keeps the
                    // toast away from the screen sides, and the inner 20dp by 14dp spaces the text
                    // inside its rounded background.
                    RenbezaText(
                        text = stringResource(StringIds.sharing_destination_search_guide_message),
                        modifier = Modifier
                            .padding(horizontal = 42.dp)
                            .background(
                                color = RenbezaTheme.colors.toast,
                                shape = RenbezaTheme.shapes.shape8,
                            )
                            .padding(horizontal = 20.dp, vertical = 14.dp)
                            .align(Alignment.Center),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.white1,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(Modifier.height(12.dp))
                }
            }

            // When no station is selected this emits nothing, so the location row sits directly at
            // the bottom.
            SelectedStationSection(
                modifier = Modifier.fillMaxWidth(),
                station = selectedStation,
                onReturnClick = onReturnClick,
                onDetailClick = onStationDetailClick,
                onHeightChanged = onGoogleMapButtonHeightChanged,
            )
        }

        if (isEmptyFenteVia) {
            MapMessageDialog(
                messageType = DriverStateHolder.EmptyStation,
                onClickClose = onMapMessageDismiss,
            )

            // Keyed on Unit, the effect logs once each time the empty branch enters composition.
            // Recompositions while the flag stays true do not log again, but a change from false
            // back to true does.
            LaunchedEffect(Unit) {
                SharingTiaraLogger.FenteViaActions.showEmptyStation()
            }
        }
    }
}

@Composable
internal fun EmptyStationSection(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.primary2,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .disableClickable(),
        contentAlignment = Alignment.TopStart,
    ) {
        MessageInfoSection(
            title = stringResource(StringIds.sharing_home_empty_station_title),
            message = stringResource(StringIds.sharing_home_empty_station_message),
            imageRes = DrawableResourceIds.img_area_empty,
            modifier = Modifier,
            padding = PaddingValues(top = 14.dp, bottom = 30.dp),
        )
    }
}

@Composable
private fun PreviewEmptyStationSection() {
    RenbezaTheme {
        EmptyStationSection()
    }
}

@Composable
private fun PreviewSelectedStationSection() {
    RenbezaTheme {
        // The preview uses a station with fixed sample values so the card can be seen without
        // loading data.
        SelectedStationSection(
            station = Station(
                id = "1",
                title = "장안동",
                address = "서울특별시 예시구 예시로 1",
                latLng = LatLng(1.0, 2.0),
            ),
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}

@Composable
internal fun SelectedStationSection(
    station: Station?,
    modifier: Modifier = Modifier,
    onReturnClick: (Station) -> Unit = {},
    onDetailClick: (Station) -> Unit = {},
    onHeightChanged: (Dp) -> Unit = {},
) {
    // For a null station nothing is drawn and neither click lambda exists, so the callbacks only
    // ever receive a non-null station.
    if (station != null) {
        LocationBottomSection(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            title = station.title,
            subtitle = station.address,
            buttonText = stringResource(StringIds.sharing_destination_search_return_button),
            onConfirmButtonClick = { onReturnClick(station) },
            onRightAreaClick = { onDetailClick(station) },
            onLayoutFinished = onHeightChanged,
        )
    }
}
