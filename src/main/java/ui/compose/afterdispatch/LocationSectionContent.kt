package ui.compose.afterdispatch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.bottomsheet.BottomSheetState2
import androidx.compose.foundation.layout.ColumnScope
import com.kakao.taxi.model.TaxiCall
import ui.afterdispatch.section.AfterDispatchLocationSection

internal class LocationSectionContent(
    private val screenKey: String,
    private val bottomSheetState: BottomSheetState2,
    private val taxiCallState: MutableState<TaxiCall>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val call = taxiCallState.value

        // The call is read again on each recomposition. isRiding is true only for DRIVING, so
        // waiting and dispatched calls both count as not riding.
        AfterDispatchLocationSection(
            screenKey,
            bottomSheetState,
            isRiding = call.status == TaxiCall.Status.DRIVING,
        )
    }

}
