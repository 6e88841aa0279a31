/*
 * Mavericks state wrapping the asynchronous load of UserProperties, which starts Uninitialized.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.brisavik.newbike.domain.model.UserProperties
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class UserPropertiesState(
    val userPropertiesAsync: Async<UserProperties> = Uninitialized
) : MavericksState {
    /**
     * True only while that load is in flight, not while Uninitialized, Success or Fail.
     */
    val isLoading: Boolean
        get() = userPropertiesAsync is Loading
}
