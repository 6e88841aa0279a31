/*
 * Holds two composable lambdas, each rendering one summary or price-info composable from mock
 * data, for standalone display.
 */
package ui.poidetail.item

import androidx.compose.runtime.Composable
import app.operatingtime.PoiDetail
import app.place2.CompositePoiSummary.VerticalPass
import parking.occupancy.OccupancyState

// Sample content built from mock data, with no-op callbacks.
object PoiSummaryItemComposables {
    internal val lambda1 = @Composable {
        // Arguments are positional, so their order must follow the parameter order of the called
        // composable.
        CompositePoiSummary(
            app.place2.CompositePoiSummary.mockData,
            OccupancyState.getMockData(),
            {}, {}, {}, {}
        )
    }
    internal val lambda2 = @Composable {
        // The second argument is null, and the pass list pairs a single plain parking pass with
        // its label text.
        PoiVerticalPriceInfo(
            PoiDetail.SinglePrice.getMockData(),
            null,
            listOf(VerticalPass.PlainParkingPass to "으아아아아아아앙"),
            {},
            {},
            {}
        )
    }
}
