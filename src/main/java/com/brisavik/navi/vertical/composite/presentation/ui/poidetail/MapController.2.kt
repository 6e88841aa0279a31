package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.logging.AppLogger
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.summary.CompositePoiSummary
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MapController: BaseViewModel() {
    /**
     * Both are lateinit, so calling this before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var state: MutableStateFlow<PoiDetailState>
    private lateinit var effects: MutableSharedFlow<PoiDetailAction>

    // Updates the pass badge on the summary first, then the pass item of the parking info, if there is one.
    private fun updateParkingPassBadge(poiName: String, parkingPathBenefit: String, isParkingPathUser: Boolean, isIdRegistered: Boolean, isAutoDeDuction: Boolean?) {
        AppLogger.i("updateParkingPassBadge isParkingPathUser:$isParkingPathUser isIdRegistered:$isIdRegistered")
        // Any state other than Success is returned unchanged.
        state.update { currentState ->
            when (currentState) {
                is PoiDetailState.Success -> {
                    currentState.copy(
                        poiSummary = currentState.poiSummary.run {
                            // Parking path users lose the plain parking pass badge; everyone else
                            // gets it set with parkingPathBenefit.
                            if (isParkingPathUser) {
                                removeVerticalPassItem(CompositePoiSummary.VerticalPass.PlainParkingPass)
                            } else {
                                setVerticalPassItem(CompositePoiSummary.VerticalPass.PlainParkingPass, parkingPathBenefit)
                            }
                        }
                    )
                }
                else -> currentState
            }
        }
        // A separate update, so it reads whatever state the first update or any other writer left;
        // if that is no longer Success, the parking info is not touched.
        state.update { currentState ->
            when (currentState) {
                is PoiDetailState.Success -> {
                    currentState.parkingInfo?.let { parkingInfo ->
                        currentState.copy(
                            parkingInfo = parkingInfo.setParkingPassItem(poiName, isParkingPathUser, isIdRegistered, isAutoDeDuction)
                        )
                    } ?: currentState
                }
                else -> currentState
            }
        }
    }
}
