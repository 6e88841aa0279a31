/*
 * Handles picking a gate of the current large POI: it resolves the gate location as a map-complex
 * zoom item, then posts the gate and its list position, paired with that result.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.LargePoi
import timber.log.Timber
import java.util.concurrent.CancellationException
import app.taxi.payment.PositionedGate

private class SelectGateInfo(
        private val viewModel: HomeSearchViewModel,
        private val gateInfo: LargePoi.GateInfo,
        private val scrolled: Boolean,
        private val logTree: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            // With no large POI shown, there is nothing to pick from, so it returns quietly.
            val item = viewModel.largePoiChange.value ?: return
            val resolved = viewModel.resolveSource(
                    PlaceItem.ZoomLocationItem(gateInfo.location, from = PlaceItem.PlaceSource.MAP_COMPLEX))
            // A gate not in the list gives -1 here.
            val index = item.gateInfos.indexOf(gateInfo)
            // The default is set only when no gate has been posted yet, so it is the first gate
            // picked.
            if (viewModel._largePoiGateChange.value == null) {
                viewModel.largePoiNewTiaraDefault = gateInfo
            }

            viewModel.largePoiScrolled = this.scrolled
            viewModel._largePoiGateChange.postValue(PositionedGate(index, gateInfo) to resolved)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
