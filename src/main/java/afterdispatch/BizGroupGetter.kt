/*
 * Reads bizGroup from an AfterDispatchingState, passing null through when the state holds none.
 */
package afterdispatch

import com.kakao.taxi.model.BizGroup
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

internal object BizGroupGetter : (AfterDispatchingState) -> BizGroup? {
    override fun invoke(state: AfterDispatchingState): BizGroup? = state.bizGroup
}
