/*
 * Posts a station report through the view model only when isLoggedIn, which is fixed at
 * construction, is true; otherwise onNotLoggedIn runs and no report is sent.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class ElectroReportHandler(
    private val isLoggedIn: Boolean,
    private val viewModel: PoiDetailViewModel,
    private val onNotLoggedIn: () -> Unit,
) : (Int, String) -> Unit {

    override fun invoke(stationId: Int, stationName: String) {
        if (isLoggedIn) {
            viewModel.postElectroReport(stationId, stationName)
        } else {
            onNotLoggedIn()
        }
    }

}
