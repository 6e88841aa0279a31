package com.brisavik.navi.vertical.composite.presentation.ui.booking

import androidx.compose.runtime.Composable
import parking2.ParkingLotInfoDialogData
import booking.ui.BookingParkingLotDialogContent

// Body of the parking-lot info popup.
internal class ParkingLotInfoPopupBody(private val data: ParkingLotInfoDialogData) { @Composable operator fun invoke() { BookingParkingLotDialogContent(data) } }
