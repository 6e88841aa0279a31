package app.notice.viewmodel

import M5.b_2
import com.kakao.logistics.feature.notice.NoticeState

internal object NoticeStateReducer :
    Function2<NoticeState, b_2<Unit>, NoticeState> {
    /**
     * Passes async as the first copy parameter; other fields are kept.
     */
    override fun invoke(state: NoticeState, async: b_2<Unit>): NoticeState {
        return state.copy(async)
    }
}
