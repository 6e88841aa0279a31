/*
 * Mirrors each emitted user into state, calling refresh first whenever its blocked-user list
 * differs from the stored one.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.UserMe
import kotlinx.coroutines.flow.FlowCollector

class BlockedUsersCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<UserMe?> {

    override suspend fun emit(value: UserMe?) {
        viewModel.readState {
            val origin = it.user?.blockedUsers ?: emptyList()

            // A null user never equals the empty fallback, so it also triggers refresh.
            if (value?.blockedUsers != origin) {
                viewModel.refresh()
            }
        }

        viewModel.updateState {
            copy(user = value)
        }
    }
}
