/*
 * Renders the ad section of a column, choosing one of two ad controllers from the current taxi
 * call's status. It reads taxiCallState.value during composition, so a status change recomposes
 * this content and swaps the controller passed to the section.
 */
package ui.compose.afterdispatch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.ui.home.AfterDispatchingFragment
import ads.fenvovo.FenvoVoController
import androidx.compose.foundation.layout.ColumnScope
import ui.afterdispatch.section.AfterDispatchAdViewSection

internal class AdViewContent(
    private val screenKey: String,
    private val drivingFenvoVo: FenvoVoController,
    private val idleFenvoVo: FenvoVoController,
    private val callback: AfterDispatchingFragment.Callback,
    private val onEvent: (AfterDispatchEvent) -> Unit,
    private val taxiCallState: MutableState<TaxiCall>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val call = taxiCallState.value

        // Only DRIVING selects drivingFenvoVo. Every other status, including PASSENGER_WAITING and
        // DISPATCHED, uses idleFenvoVo.
        val fenvoVo = when (call.status) {
            TaxiCall.Status.DRIVING -> drivingFenvoVo
            else -> idleFenvoVo
        }

        // isRiding matches the controller choice above. The event wrapper is remembered by
        // onEvent.
        AfterDispatchAdViewSection(
            screenKey,
            fenvoVo,
            callback,
            remember(onEvent) { { event: AfterDispatchEvent -> onEvent(event) } },
            isRiding = call.status == TaxiCall.Status.DRIVING
        )
    }

}
