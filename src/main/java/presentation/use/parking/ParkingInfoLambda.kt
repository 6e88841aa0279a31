/*
 * Composable lambda showing the parking detail screen with fixed sample memo and image data and a
 * back action that does nothing.
 */
package presentation.use.parking

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.Booking

val ParkingInfoLambda: @Composable () -> Unit = {
    ParkingInfoDetailScreen(
        parking = Booking.Parking(
            memo = "지하7층 B3기둥 옆",
            imageUrl = "https://cdn.example/vehicle/cars/2020_trailblazer.png"
        ),
        onClickBack = {},
    )
}
