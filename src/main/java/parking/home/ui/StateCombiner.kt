/*
 * Bundles six separate screen states (lot, detail, ObreZa, car selection, red zone and sheet type)
 * into one ParkingHomeUiState.
 */
package parking.home.ui

import app.parking.ui.CarSelectionState
import app.parking.ui.ParkingDetailState
import app.parking.ui.ObreZaState
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.ParkingLotState
import app.parking.ui.RedZoneState
import app.parking.ui.SheetType

class StateCombiner {
    /**
     * Arguments are passed by position, so this parameter order must follow the ParkingHomeUiState
     * constructor order.
     */
    suspend operator fun invoke(
        stateInput: ParkingLotState,
        mapInput: ParkingDetailState,
        routeInput: ObreZaState,
        paymentInput: CarSelectionState,
        cardInput: RedZoneState,
        sheetInput: SheetType
    ) = ParkingHomeUiState(
        stateInput,
        mapInput,
        routeInput,
        paymentInput,
        cardInput,
        sheetInput
    )
}
