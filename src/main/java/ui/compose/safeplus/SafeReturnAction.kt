/*
 * Click handler for the safe-return entry. If the safe-return data has loaded, it opens the report
 * screen through the activity-result launcher and logs an event. Otherwise it sets the notified
 * flag and asks the view model to fetch the data.
 */
package ui.compose.safeplus

import afterdispatch.AfterDispatchingViewModel2
import analytics2.AnalyticsEvent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.taxi.tiara.addNewTiaraEvent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.taxi.model.SafeReturn
import com.kakao.taxi.ui.ReportContracts.SafeReturnArgs
import com.kakao.taxi.ui.ReportContracts.SafeReturnResult

internal class SafeReturnAction(
    private val safeReturnState: Async<SafeReturn>,
    private val reportLauncher: ManagedActivityResultLauncher<SafeReturnArgs, SafeReturnResult>,
    private val isSafeReturnServing: Boolean,
    private val screenType: String,
    private val eventSink: AfterDispatchingViewModel2,
    private val isSafeReturnNotifiedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Any state other than Success, such as loading or failed, goes to the else branch.
        if (safeReturnState is Success) {
            reportLauncher.launch(SafeReturnArgs(isSafeReturnServing))
            // The action name is built from screenType, so a screenType of "택시" logs
            // "택시_탑승중_안심귀가알림".
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenType}_탑승중_안심귀가알림",
                    sectionName = screenType,
                )
            )
        } else {
            // This state belongs to the caller, which reads it.
            isSafeReturnNotifiedState.value = true
            eventSink.getSafeReturn()
        }
    }
}
