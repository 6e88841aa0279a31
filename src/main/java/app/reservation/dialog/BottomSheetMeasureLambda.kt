/*
 * Acts as the measure policy for a subcomposed bottom sheet. On each measure pass it composes one
 * slot holding ReservationBottomSheetSection, with click handlers built from the constructor's
 * callbacks and states. It measures that slot's content with the incoming constraints, sizes the
 * layout to the largest width and height, and hands positioning to BottomSheetPlacementAction.
 * Composition must come first, because the placeables come from the subcompose result. The
 * placement block receives those same placeables, constraints and size.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.Reservation

import kotlinx.coroutines.CoroutineScope

/**
 * Every input is a field fixed at construction, so new values reach the sheet only through a new
 * instance or through the State and MutableState objects it holds.
 */
class BottomSheetMeasureLambda(
    private val reservation: Reservation?,
    private val lastTrack: LastTrack?,
    private val text: String,
    private val beepResult: M5.b_2<BeepResult>,
    private val onTrackSelected: (LastTrack) -> Unit,
    private val onEvvaRen: (EvvaRen, Device) -> Unit,
    private val onDismiss: () -> Unit,
    private val locationState: MutableState<Location?>,
    private val onReservationChanged: (Reservation) -> Unit,
    private val flagState: State<Boolean>,
    private val onDeviceSelected: (device: Device, isSelectedOnMap: Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val cameraState: Ou.a_2,
    private val type: Int,
    private val cancelVisibleState: MutableState<Boolean>,
    private val enabled: Boolean,
    private val pass: Pass?,
    private val onReserve: (reservation: Reservation, passId: String?) -> Unit,
    private val passApplyState: MutableState<Boolean>,
    private val conflictState: MutableState<Boolean>,
    private val density: Density,
    private val location: Location?,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {

    override fun invoke(
        subcomposeScope: SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult {
        // The slot id is a constant, so each measure pass recomposes the same slot and keeps its
        // remembered values; a changing id would start a fresh composition every time.
        val subcompose = subcomposeScope.subcompose("BottomSheet") {
            val animatedFlag = getAnimatedFlag(flagState)
            // This is built anew on every recomposition, unlike the remembered cancel and route
            // actions, so it always carries the current reservation and type.
            val deviceSelectedAction =
                DeviceSelectedAction(onDeviceSelected, scope, cameraState, reservation, type)
            // This is rebuilt only when onDismiss changes; cancelVisibleState is not a key, so a
            // new state object on its own keeps the old action.
            val cancelButtonAction = remember(onDismiss) {
                CancelButtonAction(onDismiss, cancelVisibleState)
            }
            val reservationButtonAction = ReservationButtonAction(
                enabled,
                pass,
                reservation,
                onReserve,
                passApplyState,
                conflictState,
            )
            val routeButtonAction = remember(locationState) {
                RouteButtonAction(locationState)
            }
            ReservationBottomSheetSection(
                reservation,
                animatedFlag,
                lastTrack,
                text,
                beepResult,
                deviceSelectedAction,
                onTrackSelected,
                onEvvaRen,
                cancelButtonAction,
                reservationButtonAction,
                routeButtonAction,
                onReservationChanged,
            )
        }

        // Each measurable is measured once with the parent's constraints unchanged; Compose throws
        // if the same measurable is measured twice in one pass.
        val placeables = subcompose.map { measurable -> measurable.measure(constraints) }

        // The layout takes the largest width and height among the measured placeables
        val size = placeables
            .fold(IntSize.Zero) { currentMax, placeable ->
                IntSize(
                    width = maxOf(currentMax.width, placeable.width),
                    height = maxOf(currentMax.height, placeable.height)
                )
            }

        // For placeables of 360x200 and 300x480 the layout is 360x480; if the slot emits nothing,
        // the fold leaves IntSize.Zero and the layout is 0x0.
        return subcomposeScope.layout(
            size.width,
            size.height,
            placementBlock = BottomSheetPlacementAction(
                subcomposeScope,
                placeables,
                constraints,
                size,
                density,
                reservation,
                location,
                cameraState,
            ),
        )
    }
}
