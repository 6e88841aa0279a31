/*
 * Renders a preview column of parking home cards with spacers between them, built from one mock
 * lot and one filter. It first passes the current Compose context to AppContextHolder. Only then
 * does it build the filter and the mock data. Every card callback is an empty lambda, so tapping a
 * card does nothing.
 */
package parking.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.common.AppContextHolder
import app.parking.ui.ObreZa2
import parking7.ParkingLotDetail

/**
 * Holds the preview lambda as a mutable internal property, so code in the same module can replace
 * it.
 */
object ParkingHomeComposableSingletons2 {
    // Preview content: the parking home item cards filled with mock data.
    internal var lambda1: @Composable () -> Unit = @Composable {
        // This runs each time the lambda composes, always ahead of the mock construction below.
        AppContextHolder.init(LocalContext.current)
        // One Filter instance is shared by both time cards.
        val filterDetail = ObreZa2.Filter()
        // Products are read at indices 0 to 3, so the mock needs at least four products or
        // indexing throws IndexOutOfBoundsException.
        val parking = ParkingLotDetail.mock()
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ParkingHomePriceItemCard(
                parkingLotDetail = parking,
                product = parking.products[0],
                onClick = {},
                onClickSeasonItemWaiting = { _, _ -> },
                onClickPurchase = {}
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The trailing empty lambda fills the card's last parameter and does nothing.
            VisitDiscountItemCard(visitDiscount = ParkingLotDetail.VisitDiscount.mock()) {
            }
            Spacer(modifier = Modifier.height(10.dp))
            ParkingHomeTimeItemCard(filter = filterDetail, parkingLotDetail = parking)
            Spacer(modifier = Modifier.height(10.dp))
            ParkingHomePriceItemCard(
                parkingLotDetail = parking,
                product = parking.products[1],
                onClick = {},
                onClickSeasonItemWaiting = { _, _ -> },
                onClickPurchase = {}
            )
            Spacer(modifier = Modifier.height(10.dp))
            // This repeats the earlier time card with identical inputs.
            ParkingHomeTimeItemCard(filter = filterDetail, parkingLotDetail = parking)
            Spacer(modifier = Modifier.height(10.dp))
            ParkingHomePriceItemCard(
                parkingLotDetail = parking,
                product = parking.products[2],
                onClick = {},
                onClickSeasonItemWaiting = { _, _ -> },
                onClickPurchase = {}
            )
            Spacer(modifier = Modifier.height(10.dp))
            // This is the last card, using the fourth product.
            ParkingHomePriceItemCard(
                parkingLotDetail = parking,
                product = parking.products[3],
                onClick = {},
                onClickSeasonItemWaiting = { _, _ -> },
                onClickPurchase = {}
            )
        }
    }
}
