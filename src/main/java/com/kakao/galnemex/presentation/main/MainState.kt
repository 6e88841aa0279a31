/*
 * Holds the screen's two async values: the saved data, whose success triggers path execution, and
 * the destination to show; both start Uninitialized.
 */
package com.kakao.galnemex.presentation.main

import app.model3.Destination
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.galnemex.data.model.local.SavedInstanceData

data class MainState(
    val savedInstanceData: Async<SavedInstanceData> = Uninitialized,
    val path: Async<Destination> = Uninitialized
) : MavericksState
