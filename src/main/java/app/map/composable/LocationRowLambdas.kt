package app.map.composable

import androidx.compose.runtime.Composable
import app.booking.model2.StyledLocation
import app.model3.ZoneType
import com.kakao.t.library.core.model.SearchTarget

object LocationRowLambdas {
    /**
     * Fixed sample location with placeholder text and coordinates. The model's target and the
     * row's target are both Origin, and delete and click do nothing.
     */
    internal val lambda1: @Composable () -> Unit = {
        LocationRow(
            model = StyledLocation(
                placeName = "Robin Example",
                address = "Sam Example",
                lat = 4.5,
                lng = 6.7,
                displayName = "moderatius",
                type = "utinam",
                zoneType = ZoneType.AIRPORT,
                placeId = null,
                target = SearchTarget.Origin,
                isHistory = false
            ),
            target = SearchTarget.Origin,
            onDelete = {},
            onClick = {}
        )
    }
}
