package parking.home.ui

import app.ui.compose2.SheetValue
import parking.pick.ParkingLogger

/** The after-entering ticket sheet: shown or hidden, from its bottom sheet's value. */
enum class AfterEnteringSheetState {
    Shown,
    Hidden;

    fun sendLog(viewModel: ParkingDeepLinkViewModel) {
        ParkingLogger.d("after-entering sheet $this (initializing: ${viewModel.initialize})")
    }

    companion object {
        fun of(sheetValue: SheetValue) = if (sheetValue == SheetValue.Hide) Hidden else Shown
    }
}
