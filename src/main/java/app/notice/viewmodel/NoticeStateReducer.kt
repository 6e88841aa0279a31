/*
 * Reducer for execute calls that stores the latest Async result in NoticeState's first constructor
 * property through copy.
 */
package app.notice.viewmodel

import com.airbnb.mvrx.Async
import com.kakao.logistics.feature.notice.NoticeState

internal object NoticeStateReducer :
    Function2<NoticeState, Async<Unit>, NoticeState> {
    override fun invoke(state: NoticeState, async: Async<Unit>): NoticeState {
        return state.copy(async)
    }
}
