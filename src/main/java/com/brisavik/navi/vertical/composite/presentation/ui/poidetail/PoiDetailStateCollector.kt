/*
 * Forwards each received LotOccupancy unchanged to the view model's updateOccupancy, with no
 * filtering.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import parking2.LotOccupancy

internal class PoiDetailStateCollector(
    private val viewModel: PoiDetailViewModel
) {
    suspend operator fun invoke(occupancy: LotOccupancy) {
        viewModel.updateOccupancy(occupancy)
    }
}
