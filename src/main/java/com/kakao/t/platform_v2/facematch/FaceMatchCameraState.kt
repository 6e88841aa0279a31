/*
 * Immutable camera screen state whose derived flags are computed once per instance from four
 * fields. Each transition returns a copy, so callers must replace the state rather than mutate it.
 * Successes add images toward four; errors, dialogs and reset drop them.
 */
package com.kakao.t.platform_v2.facematch

import liveness.LivenessImageInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class FaceMatchCameraState(
    val livenessImages: List<LivenessImageInfo> = emptyList(),
    val matchResult: Async<Unit> = Uninitialized,
    val livenessResult: FaceMatchMessage = FaceMatchMessage.Init,
    val errorDialogMessage: String? = null,
) : MavericksState {
    /**
     * Exactly four images are needed, so a fifth would turn this back to false.
     */
    val readyToMatch: Boolean = livenessImages.size == 4
    /**
     * For example, two images under Direction give 0.5; any other message gives 0.
     */
    val detectionProgress: Float = if (livenessResult == FaceMatchMessage.Direction) {
        livenessImages.size.toFloat() / 4
    } else {
        0F
    }
    val showLoading: Boolean = matchResult is Loading
    val showLivenessText: Boolean = errorDialogMessage == null && matchResult is Uninitialized
    /**
     * True only while images are still being collected, with no request or dialog, after detection
     * has left Init.
     */
    val isDetectingFace: Boolean = matchResult is Uninitialized &&
        errorDialogMessage == null &&
        !readyToMatch &&
        livenessResult != FaceMatchMessage.Init

    fun applyDetectResult(detectResult: DetectResult): FaceMatchCameraState {
        // Error empties the image list, so progress restarts from zero rather than keeping earlier
        // captures.
        return when (detectResult) {
            is DetectResult.Success -> copy(
                livenessImages = livenessImages + detectResult.imageInfo,
                livenessResult = FaceMatchMessage.Direction
            )
            is DetectResult.Error -> copy(
                livenessImages = emptyList(),
                livenessResult = FaceMatchMessage.Error(detectResult.message)
            )
        }
    }

    fun applyErrorDialogMessage(message: String): FaceMatchCameraState {
        return copy(
            livenessImages = emptyList(),
            matchResult = Uninitialized,
            livenessResult = FaceMatchMessage.Idle,
            errorDialogMessage = message
        )
    }

    fun reset(): FaceMatchCameraState {
        return copy(
            livenessImages = emptyList(),
            matchResult = Uninitialized,
            livenessResult = if (livenessResult != FaceMatchMessage.Init) {
                FaceMatchMessage.Idle
            } else {
                FaceMatchMessage.Init
            },
            errorDialogMessage = null,
        )
    }
}
