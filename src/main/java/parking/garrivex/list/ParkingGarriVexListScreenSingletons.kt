/*
 * Keeps one composable lambda that draws GarriVexTitle with fixed sample values, created once
 * because it lives in an object.
 */
package parking.garrivex.list

import androidx.compose.runtime.Composable

internal object ParkingGarriVexListScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        GarriVexTitle(
            title = "타이틀타이틀타이틀타이틀타이틀타이타이틀타이틀타이틀",
            isRegularType = true,
            remainingDays = 9
        )
    }
}
