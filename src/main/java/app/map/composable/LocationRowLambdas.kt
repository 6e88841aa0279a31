/*
 * Holds one composable that draws a single location row from fixed sample data, with both click
 * handlers doing nothing.
 */
package app.map.composable

import androidx.compose.runtime.Composable
import app.booking.model2.StyledLocation
import app.model3.ZoneType
import com.kakao.t.library.core.model.SearchTarget

object LocationRowLambdas {
    /**
     * The location and the row both get SearchTarget.Origin, so the two targets agree; the
     * coordinates and the airport zone type are fixed values.
     */
    internal val lambda1: @Composable () -> Unit = {
        LocationRow(
            styledLocation = StyledLocation(
                styledName = "moderatius",
                name = "Robin Example",
                latitude = 4.5,
                longitude = 6.7,
                formattedAddress = "Sam Example",
                placeId = "",
                zoneType = ZoneType.AIRPORT,
                searchTarget = SearchTarget.Origin,
            ),
            searchTarget = SearchTarget.Origin,
            onPlaceClick = {},
            onPlaceButtonClick = {}
        )
    }
}
