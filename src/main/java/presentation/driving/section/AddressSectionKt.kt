/*
 * Renders the driving screen's address block as a full-width column: a heading that only some ride
 * statuses show, followed by one AddressStepSection that presents pickup and dropoff together. The
 * RideStatus passed in decides whether the heading appears, and the two BookingLocation values are
 * only read. A private preview at the end renders the block with sample locations.
 */
package presentation.driving.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.model.RideStatus
import app.model.PlaceType
import app.booking.model.BookingLocation
import app.ui.compose.AddressStepSection
import compose.widget.text.RenbezaText
import resources.StringResources
import unnamed.RenbezaTheme

/**
 * Stateless composable that recomposes when status or either location changes. The caller's
 * modifier is applied first, then the fixed full width and the 20dp/16dp padding.
 */
@Composable
fun AddressSection(
    status: RideStatus,
    pickup: BookingLocation,
    dropoff: BookingLocation,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is hidden once the passenger is on board
        if (status != RideStatus.ON_BOARD) {
            // The 9dp vertical padding adds to the column's own 16dp, so this extra space only
            // exists while the heading is shown.
            RenbezaText(
                stringResource(StringResources.splyt_driving_address_info_title),
                modifier = Modifier
                        .padding(vertical = 9.dp),
                style = RenbezaTheme.typography.body1B,
                color = RenbezaTheme.colors.neutral1)
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null searchKeyword on either location becomes an empty string, so title and detail
            // are never null. The pickup keyword and address fill title and subtitle, the dropoff
            // keyword fills detail, and the dropoff address goes to detailVisibility. Title and
            // subtitle are capped at two lines each, so a long keyword is cut off rather than
            // making the block taller.
            AddressStepSection(
                title = pickup.searchKeyword ?: "",
                subtitle = pickup.address,
                detail = dropoff.searchKeyword ?: "",
                detailVisibility = dropoff.address,
                titleMaxLines = 2,
                subtitleMaxLines = 2
            )
        }
    }
}

/**
 * Uses ARRIVED, which is not ON_BOARD, so the heading is drawn. The pickup keyword is joined from
 * two literals to make it long enough to hit the two-line limit.
 */
@Preview
@Composable
private fun showPreview() {
    AddressSection(
        status = RideStatus.ARRIVED,
        pickup = BookingLocation(
            latitude = 8.9,
            longitude = 10.11,
            searchKeyword =
                "\uc8fc \ubca0\ud2b8\ub0a8 \ub300\ud55c\ubbfc\uad6d \ub300\uc0ac\uad00 \uc8fc \ubca0\ud2b8\ub0a8 \ub300\ud55c\ubbfc\uad6d " +
                        "\ub300\uc0ac\uad00 \uc8fc \ubca0\ud2b8\ub0a8 \ub300\ud55c\ubbfc\uad6d \ub300\uc0ac\uad00",
            address = "54 Lieu Giai, Cong Vi, Ba Dinh, Hanoi",
            placeId = "deterruisset",
            placeType = PlaceType.PL_SPLYT,
        ),
        dropoff = BookingLocation(
            latitude = 16.17,
            longitude = 18.19,
            searchKeyword = "\uc8fc \ubca0\ud2b8\ub0a8 \ub300\ud55c\ubbfc\uad6d \ub300\uc0ac\uad00",
            address = "54 Lieu Giai, Cong Vi, Ba Dinh, Hanoi",
            placeId = "suscipit",
            placeType = PlaceType.PL_SPLYT,
        )
    )
}
