package ui.compose.afterdispatch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.bottomsheet.BottomSheetState
import com.kakao.taxi.model.TaxiCall
import o0.g_2
import ui.afterdispatch.section.AfterDispatchLocationSection

internal class LocationSectionContent(
    private val screenKey: String,
    private val bottomSheetState: BottomSheetState,
    private val taxiCallState: MutableState<TaxiCall>,
) : @Composable (g_2) -> Unit {

    @Composable
    override fun invoke(scope: g_2) {

        // The call is read again on each recomposition. isDriving is true only for DRIVING, so
        // waiting and dispatched calls both count as not driving.
        AfterDispatchLocationSection(
            screenKey,
            bottomSheetState,
            isDriving = taxiCallState.getTaxiCallState().status == TaxiCall.Status.DRIVING,
            isReservationCall = taxiCallState.getTaxiCallState().isReservationCall(),
        )
    }

}
