/*
 * Placement step for a subcompose layout that stacks a map behind bottom content that is already
 * measured. The map height is the incoming max height minus size.height, plus 150dp. The map is
 * subcomposed under the slot key "Map", measured, and placed at the top. Then every passed
 * placeable is placed at that same gap, so the bottom content overlaps the lower 150dp of the map.
 */
package app.reservation.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.compose2.toDp
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Reservation
import kakao.map.compose2.CameraPositionState

internal class ReservationLayoutContent(
    private val scope: SubcomposeMeasureScope,
    private val placeables: List<Placeable>,
    private val constraints: Constraints,
    private val size: IntSize,
    private val density: Density,
    private val reservation: Reservation,
    private val location: Location?,
    private val cameraState: CameraPositionState
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layoutScope: Placeable.PlacementScope) {
        // The map fills the space above the bottom content and extends 150dp beneath it.
        val mapHeight = (constraints.maxHeight - size.height).toDp(density) + 150.dp
        val mapMeasurables = scope.subcompose("Map") {
            ReservationMapView(
                reservation = reservation,
                location = location,
                cameraPositionState = cameraState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(mapHeight)
            )
        }

        mapMeasurables.forEach { measurable ->
            val placeable = measurable.measure(constraints)
            with(layoutScope) {
                placeable.placeRelative(0, 0)
            }
        }

        placeables.forEach { placeable ->
            with(layoutScope) {
                // For example, maxHeight 2000 and size.height 600 put the top of each placeable at
                // y 1400, which leaves 600px below it.
                placeable.placeRelative(0, constraints.maxHeight - size.height)
            }
        }
    }
}
