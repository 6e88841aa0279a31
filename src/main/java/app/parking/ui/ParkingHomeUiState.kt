/*
 * Holds the whole parking home screen state as one immutable value made of lot, filter, car,
 * ticket-suggestion and sheet parts.
 */
package app.parking.ui

data class ParkingHomeUiState(
    val parkingLotInfo: ParkingLotState,
    val parkingLot: ParkingDetailState,
    val searchFilter: ObreZaState,
    val car: CarSelectionState,
    val ticketSuggest: RedZoneState,
    val sheetType: SheetType,
    ) {
    companion object {
        /**
         * Initial state: each part at its None, Empty or NoCar case, and the sheet set to
         * SheetList.
         */
        fun none(): ParkingHomeUiState {
            return ParkingHomeUiState(
                parkingLotInfo = ParkingLotState.None,
                parkingLot = ParkingDetailState.None,
                searchFilter = ObreZaState.Empty,
                car = CarSelectionState.NoCar,
                ticketSuggest = RedZoneState.None,
                sheetType = SheetType.SheetList,
            )
        }
    }
}
