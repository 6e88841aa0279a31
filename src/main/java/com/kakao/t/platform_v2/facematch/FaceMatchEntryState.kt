/*
 * Entry screen state holding only the status of the face match check request.
 */
package com.kakao.t.platform_v2.facematch

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class FaceMatchEntryState(
    val requestFaceMatch: Async<FaceMatchCheckResult> = Uninitialized
) : MavericksState
