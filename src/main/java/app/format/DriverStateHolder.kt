package app.format

import android.os.Parcelable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import kotlinx.parcelize.Parcelize

/**
 * Why the car-sharing map has nothing to offer where it looks: no station, no car, outside the
 * service area, or a station where a free return is not possible. MapMessageDialog shows its
 * title, message and picture.
 */
sealed class DriverStateHolder(
    val titleRes: Int,
    val messageRes: Int?,
    val imageRes: Int,
    val toastMessageRes: Int? = null,
) : Parcelable {
    val imagePadding: PaddingValues get() = PaddingValues(0.dp)

    @Parcelize
    data object EmptyStation : DriverStateHolder(
        StringIds.sharing_home_empty_station_title,
        StringIds.sharing_home_empty_station_message,
        DrawableResourceIds.img_station_empty,
    )

    @Parcelize
    data object EmptyCars : DriverStateHolder(
        StringIds.sharing_home_empty_car_title,
        StringIds.sharing_home_empty_car_message,
        DrawableResourceIds.img_180_empty_car,
    )

    @Parcelize
    data object OutOfServiceArea : DriverStateHolder(
        StringIds.sharing_home_out_of_service_area_title,
        null,
        DrawableResourceIds.img_not_service_area,
    )

    @Parcelize
    data object ReturnFreeImpossibleStation : DriverStateHolder(
        StringIds.sharing_home_return_free_impossible_station_title,
        StringIds.sharing_home_return_free_impossible_station_messasge,
        DrawableResourceIds.img_area_empty,
    )
}
