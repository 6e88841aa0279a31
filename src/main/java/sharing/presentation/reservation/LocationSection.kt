/*
 * Renders the location part of a reservation confirmation: a section title, the pickup and return
 * stations with icons and a dotted connector, an optional guide message, and a scrolling row of
 * previously returned stations. LocationSection reads the ConfirmBooking and passes station titles
 * and the round-trip flag down to Location. Location lays out two icons, the Chain and two
 * LocationText boxes in a ConstraintLayout. After layout it measures both boxes and stores their
 * heights in remembered state, which recomposes it with a different dot count. Clicks leave
 * through the callback lambdas, and the pickup click logs an action first.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.Partner
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.theme.AppShapes
import app.common.compose.disableClickable
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions

/**
 * Entry point that maps a ConfirmBooking onto the section. It owns no state, so everything shown
 * is recomputed from the booking on each recomposition.
 */
@Composable
fun LocationSection(
    confirmBooking: ConfirmBooking,
    modifier: Modifier = Modifier,
    onPickupClick: () -> Unit = {},
    onDestinationClick: () -> Unit = {},
    onFenteViaClick: (Station) -> Unit = {},
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.padding(top = 24.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleSection(
            stringResource(StringIds.sharing_reservation_location_section_title),
            null,
            Modifier.padding(horizontal = 20.dp),
        )

        // A missing end station becomes an empty title, which Destination turns into a hint
        // placeholder. Only the pickup click is logged before the caller's callback runs; the
        // destination callback is passed straight through.
        Location(
            modifier = Modifier.padding(horizontal = 20.dp),
            startTitle = confirmBooking.startStation.title,
            endTitle = confirmBooking.endStation?.title ?: "",
            roundType = confirmBooking.car.isRoundType(),
            onPickupClick = {
                ReservationConfirmActions.clickPickupStation()
                onPickupClick()
            },
            onDestinationClick = onDestinationClick,
        )

        // The guide message appears only while no return station is chosen, and disappears once
        // endStation is set.
        if (confirmBooking.endStation == null) {
            Spacer(Modifier.height(8.dp))
            RenbezaText(
                modifier = Modifier.padding(start = 60.dp, end = 20.dp),
                text = stringResource(StringIds.sharing_reservation_return_station_guide_message),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.primary1,
            )
        }

        // The history row needs both a missing end station and at least one returned station; a
        // null or empty list hides it. Tapping a chip hands that Station to onFenteViaClick
        // without logging.
        if (confirmBooking.endStation == null && !confirmBooking.returnedStations.isNullOrEmpty()) {
            Spacer(Modifier.height(20.dp))
            HistorySection(
                modifier = Modifier.fillMaxWidth(),
                stations = confirmBooking.returnedStations.toImmutableList(),
                onStationClick = onFenteViaClick,
            )
        }
    }
}

/**
 * Draws the pickup and return pair. The dot chain's length depends on heights measured in the
 * previous layout pass, so a long title settles after one extra recomposition.
 */
@Composable
private fun Location(
    startTitle: String,
    endTitle: String,
    roundType: Boolean,
    modifier: Modifier = Modifier,
    onPickupClick: () -> Unit = {},
    onDestinationClick: () -> Unit = {},
) {
    val density = LocalDensity.current
    // Both states start at 56dp, equal to LocationText's minimum height, so the first frame always
    // draws the short two-dot chain.
    var widthState by remember { mutableStateOf(56.dp) }
    var heightState by remember { mutableStateOf(56.dp) }

    // A longer chain of dots is drawn once either location text grows beyond its minimum height.
    val countChain =
        if (widthState <= 56.dp && heightState <= 56.dp) {
            2
        } else {
            // For example, a departure title that wraps to two lines and measures 78dp makes
            // widthState exceed 56dp, giving 4 dots even if the destination stays at 56dp.
            4
        }

    ConstraintLayout(modifier = modifier) {
        val (startIcon, startText, endIcon, endText, chainItem) = createRefs()

        Image(
            painter = painterResource(id = DrawableResources.ic_24_departureonly),
            contentDescription = null,
            modifier =
                Modifier.constrainAs(startIcon) {
                    // Linking both top and bottom to the departure box centres the icon vertically
                    // on it, so the icon follows the box as it grows.
                    top.linkTo(startText.top)
                    bottom.linkTo(startText.bottom)
                },
        )

        // The chain fills the gap between the bottom of the start icon and the top of the end
        // icon, centred on the start icon's column.
        Chain(
            modifier =
                Modifier.constrainAs(chainItem) {
                    top.linkTo(startIcon.bottom)
                    bottom.linkTo(endIcon.top)
                    start.linkTo(startIcon.start)
                    end.linkTo(startIcon.end)
                },
            count = countChain,
        )

        Image(
            painter = painterResource(id = DrawableResources.ic_24_destinationonly),
            contentDescription = null,
            modifier =
                Modifier.constrainAs(endIcon) {
                    top.linkTo(endText.top)
                    bottom.linkTo(endText.bottom)
                },
        )

        Departure(
            modifier =
                Modifier
                    .constrainAs(startText) {
                        // The box sits 20dp below the top and 16dp right of its icon.
                        // preferredWrapContent lets it wrap its text but keeps it within the
                        // parent's end edge.
                        top.linkTo(parent.top, margin = 20.dp)
                        // The measured pixel height is converted to dp with the current density
                        // and stored in widthState. Any change triggers the recomposition that
                        // recalculates countChain.
                        start.linkTo(startIcon.end, margin = 16.dp)
                        end.linkTo(parent.end)
                        width = Dimension.preferredWrapContent
                    }.onGloballyPositioned { widthState = density.run { it.size.height.toDp() } },
            title = startTitle,
            onClick = onPickupClick,
        )

        // Placed 8dp under the departure box, so it moves down when the departure text wraps. For
        // a round-type car it is built disabled, so it cannot be tapped and shows no trailing
        // icon.
        Destination(
            modifier =
                Modifier
                    .constrainAs(endText) {
                        top.linkTo(startText.bottom, margin = 8.dp)
                        start.linkTo(endIcon.end, margin = 16.dp)
                        end.linkTo(parent.end)
                        width = Dimension.preferredWrapContent
                    }.onGloballyPositioned { heightState = density.run { it.size.height.toDp() } },
            title = endTitle,
            enabled = !roundType,
            onClick = onDestinationClick,
        )
    }
}

/**
 * The pickup box is always enabled and has no placeholder, so a blank title shows empty text with
 * the search icon.
 */
@Composable
private fun Departure(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    LocationText(
        modifier = modifier,
        text = title,
        enabled = true,
        onClick = onClick,
    )
}

/**
 * The placeholder is computed only for a blank title; LocationText shows it in place of the text
 * through ifBlank.
 */
@Composable
private fun Destination(
    title: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    LocationText(
        modifier = modifier,
        text = title,
        enabled = enabled,
        placeholder =
            if (title.isBlank()) {
                stringResource(StringIds.sharing_reservation_return_station_empty_hint)
            } else {
                ""
            },
        onClick = onClick,
    )
}

/**
 * Stacks count dots, each a 2dp circle, with 4dp gaps. Two dots take 8dp of height and four take
 * 20dp. A count of zero or less gives an empty range and draws nothing.
 */
@Composable
private fun Chain(
    count: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (index in 1..count) {
            // The spacer goes only between dots, so no gap appears above the first dot.
            if (index > 1) {
                Spacer(Modifier.height(4.dp))
            }

            Box(
                modifier =
                    Modifier
                        .size(2.dp)
                        .clip(CircleShape)
                        .background(RenbezaTheme.colors.neutral4),
            )
        }
    }
}

/**
 * A horizontally scrolling chip row. Its 52dp start padding indents the first chip, while later
 * chips can scroll under that padding.
 */
@Composable
private fun HistorySection(
    stations: ImmutableList<Station>,
    modifier: Modifier = Modifier,
    onStationClick: (Station) -> Unit = {},
) {
    LazyRow(
        modifier = modifier,
        contentPadding =
            PaddingValues(
                start = 52.dp,
                end = 20.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each station becomes its own item with no key, so items are identified by position in
        // the list.
        for (station in stations) {
            item {
                HistoryItem(
                    station = station,
                    onClick = onStationClick,
                )
            }
        }
    }
}

/**
 * The shared shape is applied to the background first and then to the clip, so both the fill and
 * the click ripple follow the rounded outline. The padding comes after the click modifier, so the
 * padded area is also tappable.
 */
@Composable
private fun HistoryItem(
    station: Station,
    modifier: Modifier = Modifier,
    onClick: (Station) -> Unit = {},
) {
    Row(
        modifier =
            modifier
                .background(
                    color = RenbezaTheme.colors.bg2,
                    shape = RoundedCornerShape(24.dp),
                ).clip(RoundedCornerShape(24.dp))
                .throttledClickable { onClick(station) }
                .padding(vertical = 6.dp)
                .padding(start = 12.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = DrawableResources.ic_24_parking_circle),
            contentDescription = null,
        )

        Spacer(Modifier.width(4.dp))

        RenbezaText(
            text = station.title,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

/**
 * The 56dp minimum height here is the threshold Location compares its measured heights against.
 * The border and clip come before the click modifier, so the click area is bounded by the rounded
 * box and includes the inner padding.
 */
@Composable
private fun LocationText(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    onClick: () -> Unit = {},
) {
    Row(
        modifier =
            modifier
                .defaultMinSize(minHeight = 56.dp)
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = AppShapes.shape4,
                ).clip(AppShapes.shape4)
                .then(
                    if (enabled) {
                        // Enabled boxes forward taps to onClick; disabled ones get
                        // disableClickable instead of a click handler.
                        Modifier.throttledClickable(onClick = onClick)
                    } else {
                        Modifier.disableClickable()
                    },
                ).padding(vertical = 16.dp)
                .padding(start = 16.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the text take the remaining width and wrap, keeping the icon at the end
        // of the row. A blank text is replaced by the placeholder and drawn in the dimmer neutral2
        // colour.
        RenbezaText(
            modifier = Modifier.weight(1f),
            text = text.ifBlank { placeholder },
            style = RenbezaTheme.typography.body1,
            color =
                if (text.isBlank()) {
                    RenbezaTheme.colors.neutral2
                } else {
                    RenbezaTheme.colors.neutral1
                },
        )

        Spacer(Modifier.width(12.dp))

        // A blank value shows the search icon and a filled one shows the arrow; disabled boxes
        // show neither.
        if (enabled) {
            Image(
                painter =
                    painterResource(
                        id = if (text.isBlank()) DrawableResources.ic_16_search_gray else DrawableResources.ic_16_arrow_right_big,
                    ),
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewEndStation() {
    RenbezaTheme {
        // Both stations are set here, so neither the guide message nor the history row appears,
        // even though returnedStations has one entry.
        LocationSection(confirmBooking = sampleBooking)
    }
}

@Preview
@Composable
private fun PreviewRound() {
    RenbezaTheme {
        // The destination repeats the start station, and the car type is changed to OD_ROUND.
        LocationSection(confirmBooking = sampleRoundBooking)
    }
}

@Preview
@Composable
private fun PreviewNoEndStation() {
    RenbezaTheme {
        // Removing the end station shows the destination placeholder, the guide message and a
        // one-chip history row built from the sample's returned station.
        LocationSection(
            confirmBooking =
                sampleBooking.copy(
                    endStation = null,
                ),
        )
    }
}

// Preview samples: a one-way booking from Gwanghwamun to Seoul Station, and the same car as a round trip.
private val sampleBooking = ConfirmBooking(
    car = ConfirmBooking.Car(
        id = "1",
        name = "아이오닉5",
        modelYear = 2023,
        fuelType = "전기",
        fuelRemainingPercentage = 70f,
        imageUrl = null,
        type = ConfirmBooking.Car.Type.OD_RF,
        comment = null,
    ),
    startStation = Station("1", "광화문광장", "서울 종로구 세종대로 172", LatLng(37.5721, 126.9769)),
    endStation = Station("2", "서울역", "서울 중구 한강대로 405", LatLng(37.5547, 126.9707)),
    returnedStations = listOf(Station("3", "시청역", "서울 중구 세종대로 110", LatLng(37.5657, 126.9769))),
    returnWarning = null,
    hasFuelWarning = false,
    insurance = ConfirmBooking.Insurance(indemnificationFee = 300000),
    fareInfo = null,
    estimatedTripInfo = null,
    couponInfos = emptyList(),
    agreements = emptyList(),
    partner = Partner("1", "파트너", "1588-0000"),
)

/**
 * Copies the one-way sample, changing only the car type and setting the end station to the start
 * station.
 */
private val sampleRoundBooking = sampleBooking.copy(
    car = sampleBooking.car.copy(type = ConfirmBooking.Car.Type.OD_ROUND),
    endStation = sampleBooking.startStation,
)
