/*
 * Holds the async loading state of the agreement list on the policy screen.
 */
package com.kakao.t.presentation.policy

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * Stays Uninitialized until a fetch updates it.
 */
data class PolicyState(
    val policies: Async<List<Agreement>> = Uninitialized
) : MavericksState
