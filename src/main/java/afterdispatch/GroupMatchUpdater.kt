/*
 * Reducer that, once the Async succeeds, selects the group whose id matches the biz group id of
 * the state's current taxi call.
 */
package afterdispatch

import app.biz2.ZenriRa
import com.airbnb.mvrx.Async
import app.mavericks.Success
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

object GroupMatchUpdater : (AfterDispatchingState, Async<ZenriRa>) -> AfterDispatchingState {
    override fun invoke(state: AfterDispatchingState, async: Async<ZenriRa>): AfterDispatchingState {
        if (async is Success) {
            // Pick the group that matches the biz group of the current call
            val selectedGroup = async().takeIf { it.groups.isNotEmpty() }
                ?.groups?.find { it.id == state.taxiCall?.bizGroup?.id }

            // No match, an empty group list, or a non-success stage all fall through to an
            // unchanged copy, so any earlier selectedGroup stays.
            if (selectedGroup != null) {
                return state.copy(selectedGroup = selectedGroup)
            }
        }
        return state.copy()
    }
}
