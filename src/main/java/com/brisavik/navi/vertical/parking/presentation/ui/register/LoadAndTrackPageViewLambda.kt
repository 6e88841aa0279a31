/*
 * Runs the screen's first load while the base progress indicator is shown. The steps are the
 * selected car, the initial payment, an optional on-site upgrade of the page type, the pass guides
 * and then a page-view analytics event. The steps run one after another, so the page type read for
 * analytics already includes the upgrade.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.analytics2.ParkingPassAnalytics
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.OnSiteInfo
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState
import kotlinx.coroutines.CoroutineScope

internal class LoadAndTrackPageViewLambda(
    private val baseViewModel: ParkingBaseViewModel,
    private val viewModel: ParkingPassRegisterViewModel,
    private val params: Map<String, String>?
) {
    suspend operator fun CoroutineScope.invoke() {
        baseViewModel.showProgress()
        viewModel.loadSelectedCar()

        viewModel.requestInitialPayment()

        val pageType = viewModel.uiState.pageType
        // Only a plain Register page is upgraded. When findSelectedCarLogAtLocation returns a log,
        // the page becomes RegisterWithOnSiteInfo, carrying the car id as a string, the log id and
        // the lot id.
        if (pageType is ParkingPassRegisterUiState.PageType.Register) {
            viewModel.findSelectedCarLogAtLocation()?.let {
                viewModel.uiState = viewModel.uiState.copy(
                    pageType = ParkingPassRegisterUiState.PageType.RegisterWithOnSiteInfo(
                        OnSiteInfo(
                            carId = it.car.id.toString(),
                            inOutLogId = it.id,
                            parkingLotId = it.parkingLot.id
                        )
                    )
                )
            }
        }

        viewModel.fetchPassGuides()

        // Analytics is sent only when params is non-null. The page type is read again here, so an
        // upgraded on-site page is still tracked as a register view.
        params?.let { params ->
            val pageType = viewModel.uiState.pageType
            if (pageType is ParkingPassRegisterUiState.PageType.Register ||
                pageType is ParkingPassRegisterUiState.PageType.RegisterWithOnSiteInfo) {
                // A null identityVerified, or no selected car at all, is sent as false.
                val recentActionType = viewModel.uiState.selectedCar?.identityVerified
                ParkingPassAnalytics.sendPageViewParkingPassRegister(params, recentActionType == true)
            } else if (pageType is ParkingPassRegisterUiState.PageType.Manage) {
                // The safe cast matches the is-check above, so ref comes from the Manage page.
                val ref = (viewModel.uiState.pageType as? ParkingPassRegisterUiState.PageType.Manage)?.ref
                ParkingPassAnalytics.sendPageViewParkingPassManage(ref)
            } else if (pageType is ParkingPassRegisterUiState.PageType.PaymentWarning) {
                val ref = (viewModel.uiState.pageType as? ParkingPassRegisterUiState.PageType.PaymentWarning)?.ref
                ParkingPassAnalytics.sendPageViewParkingPassPaymentWarning(ref)
            }
        }

        // Progress is hidden only after the analytics branch, so it stays visible through every
        // load step.
        baseViewModel.hideProgress()
    }
}
