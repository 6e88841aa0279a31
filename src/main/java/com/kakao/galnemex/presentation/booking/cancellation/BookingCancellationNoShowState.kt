/*
 * Holds the no-show screen state: the scene shown, a pending map action that starts as NoMapMode,
 * and saved instance data that loads asynchronously and starts Uninitialized.
 */
package com.kakao.galnemex.presentation.booking.cancellation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.galnemex.data.model.local.SavedInstanceData
import booking.cancellation.MapMode
import booking.cancellation.NoShowScene

data class BookingCancellationNoShowState(
    val scene: NoShowScene = NoShowScene(null),
    val action: MapMode = MapMode.NoMapMode,
    val savedInstanceData: Async<SavedInstanceData> = Uninitialized
): MavericksState
