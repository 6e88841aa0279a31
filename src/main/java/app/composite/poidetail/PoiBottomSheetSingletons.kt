/*
 * Holds composable lambdas that show two bottom sheets with fixed data: a discount sheet with two
 * literal strings and an occupancy prediction sheet from mock data.
 */
package app.composite.poidetail

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.design.typography.primary2
import parking.occupancy.OccupancyState

internal object PoiBottomSheetSingletons {
    val lambda1: @Composable () -> Unit = { ParkingDiscountBottomSheetContent(
        listOf("aaaaaa   \nsakcm", "bbbbbb"),
        false,
        true){} }

    /**
     * Reuses lambda1 inside a primary2 Surface, so any change to lambda1 shows in both.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(color = primary2) {
            lambda1()
        }
    }

    val lambda3: @Composable () -> Unit = {
        ParkingLotPredictBottomSheetContent(OccupancyState.getMockData())
    }

    val lambda4: @Composable () -> Unit = {
        Surface(color = primary2) {
            lambda3()
        }
    }
}
