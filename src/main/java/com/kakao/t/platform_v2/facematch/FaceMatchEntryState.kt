package com.kakao.t.platform_v2.facematch

import mavericks.Async
import app.mavericks.UiState
import app.mavericks.Uninitialized

/**
 * requestFaceMatch stays Uninitialized until a check request is made.
 */
data class FaceMatchEntryState(
    val requestFaceMatch: Async<FaceMatchCheckResult> = Uninitialized
) : UiState
