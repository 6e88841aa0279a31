package parking.garrivex.compose

import androidx.compose.runtime.Composable

/** Sample content showing [ParkingGarriVexTag] with and without the flag set. */
internal object TagComposables {
    /**
     * Both samples keep count at 5, so only the editable flag differs.
     */
    val editable: @Composable () -> Unit = {
        ParkingGarriVexTag(
            isRegular = true,
            remainingDays = 5,
        )
    }

    val notEditable: @Composable () -> Unit = {
        ParkingGarriVexTag(
            isRegular = false,
            remainingDays = 5,
        )
    }
}
