/*
 * Fills a box with the bottom sheet's home screen, choosing the waiting or the riding screen by
 * the current call status. Both screens get the same key, coroutine scope, sheet state, nav
 * controller, call, event wrapper and size modifier, so only the screen type changes with the
 * status.
 */
package ui.compose.afterdispatch

import androidx.navigation.NavHostController
import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.bottomsheet.BottomSheetState2
import androidx.compose.foundation.layout.BoxScope
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import kotlinx.coroutines.CoroutineScope

internal class TaxiBottomSheetContent(
    private val screenKey: String,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: BottomSheetState2,
    private val destinationState: NavHostController,
    private val onEvent: (AfterDispatchEvent) -> Unit,
    private val configuration: Configuration,
    private val taxiCallState: MutableState<TaxiCall>,
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        // Height is the screen height minus 96 dp, and the bottom padding is applied inside that
        // height. On a 640 dp tall screen the sheet is 544 dp, leaving 466 dp for content.
        val bottomSheetModifier = Modifier
            .fillMaxWidth()
            .height(configuration.screenHeightDp.dp - 96.dp)
            .padding(bottom = 78.dp)
        val call = taxiCallState.value
        // PASSENGER_WAITING and DISPATCHED go to the waiting screen. DRIVING and every other
        // status fall through to RidingHomeScreen.
        if (call.status == TaxiCall.Status.PASSENGER_WAITING || call.status == TaxiCall.Status.DISPATCHED) {
            PassengerWaitingHomeScreen(
                screenKey,
                coroutineScope,
                bottomSheetState,
                destinationState,
                call,
                remember(onEvent) { { event: AfterDispatchEvent -> onEvent(event) } },
                bottomSheetModifier
            )
        } else {
            // Each branch calls remember at its own position, so switching branches creates a
            // fresh event wrapper. Within one branch the wrapper is kept until onEvent changes.
            RidingHomeScreen(
                screenKey,
                coroutineScope,
                bottomSheetState,
                destinationState,
                call,
                remember(onEvent) { { event: AfterDispatchEvent -> onEvent(event) } },
                bottomSheetModifier
            )
        }
    }

}
