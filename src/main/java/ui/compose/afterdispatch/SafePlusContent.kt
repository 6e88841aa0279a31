/*
 * Shows the safety screen for a call, taking its section name and its report option from a call
 * captured when the object is built.
 */
package ui.compose.afterdispatch

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import ui.compose.safeplus.AfterDispatchingSafePlusScreen

/**
 * The call is a plain value, not state, so later changes to the call are not seen until a new
 * SafePlusContent is built.
 */
class SafePlusContent(
    private val call: TaxiCall?,
    private val callId: String,
    private val destinationState: NavHostController,
    private val isFullScreen: Boolean,
    private val onEvent: (AfterDispatchEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Only a robot call can be reported, and a null call is treated as not reportable.
        val isRobotCall = call?.isRobotCall() ?: false
        // The section is named after the call's vertical, as on the home screen: pet or taxi.
        val tiaraSectionName = if (call?.isPetCall() == true) "펫" else "택시"
        AfterDispatchingSafePlusScreen(
            tiaraSectionName = tiaraSectionName,
            navHostController = destinationState,
            isReportable = isRobotCall,
            onEvent = { onEvent(it) },
        )
    }
}
