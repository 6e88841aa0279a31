package com.brisavik.newbike.presentation.pass.purchase

import com.brisavik.newbike.domain.model.UserProperties
import mavericks.Async
import app.mavericks.Loading
import mavericks.MavericksState
import app.mavericks.Uninitialized

data class UserPropertiesState(
    val userPropertiesAsync: Async<UserProperties> = Uninitialized
) : MavericksState {
    /**
     * True only while the request is in flight. Uninitialized, Success and Fail read false.
     */
    val isLoading: Boolean
        get() = userPropertiesAsync is Loading
}
