/*
 * Starts PoiSummaryEmitter in viewModelScope, so invoke returns at once and the emit is cancelled
 * along with the view model.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PoiSummaryLauncher(private val viewModel: PoiDetailViewModel, private val label: Int) {
    operator fun invoke() {
        viewModel.viewModelScope.launch {
            PoiSummaryEmitter(label, viewModel).invoke()
        }
    }
}
