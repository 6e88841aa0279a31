/*
 * Flags a new notice when the received id exceeds the stored one; for example, stored 5 and
 * received 7 give true, while equal ids give false.
 */
package com.kakao.t.presentation.home

internal class SetLastNoticeState(
    private val viewModel: HomeViewModel,
    private val lastNoticeId: Long
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState) =
        state.copy(hasNewNotice = viewModel.localCache.lastNoticeId < lastNoticeId)
}
