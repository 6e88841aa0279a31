/*
 * Emits a navigation action: label 0 opens the car add screen, and any other label opens the route
 * result page for the current detail's POI summary.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class PoiSummaryEmitter(
    private val label: Int,
    private val viewModel: PoiDetailViewModel,
) {
    suspend operator fun invoke() {
        if (label == 0) {
            viewModel.effects.emit(PoiDetailAction.ShowCarAddScreen)
        } else {
            // Emits nothing when there is no current detail or it has no POI summary.
            val detail = viewModel.currentDetail() ?: return
            detail.poiSummary?.let { summary ->
                viewModel.effects.emit(PoiDetailAction.ShowRouteResultPage(summary))
            }
        }
    }
}
