/*
 * One face-detection outcome: a captured image, or an Int error message.
 */
package com.kakao.t.platform_v2.facematch

import liveness.LivenessImageInfo

sealed interface DetectResult {
    data class Success(val imageInfo: LivenessImageInfo) : DetectResult

    data class Error(val message: Int) : DetectResult
}
