package com.kakao.t.platform_v2.facematch

import liveness.LivenessImageInfo
import mavericks.Async
import app.mavericks.Loading
import app.mavericks.UiState
import app.mavericks.Uninitialized

data class FaceMatchCameraState(
    val livenessImages: List<LivenessImageInfo> = emptyList(),
    val matchResult: Async<Unit> = Uninitialized,
    val livenessResult: FaceMatchMessage = FaceMatchMessage.InitMessage,
    val errorDialogMessage: String? = null,
) : UiState {
    /**
     * Matching becomes possible only when exactly four images have been collected.
     */
    val readyToMatch: Boolean = livenessImages.size == 4
    /**
     * Progress moves only while direction prompts show, e.g. 3 images gives 3 / 4 = 0.75;
     * otherwise 0.
     */
    val detectionProgress: Float = if (livenessResult == FaceMatchMessage.DirectionMessage) {
        livenessImages.size.toFloat() / 4
    } else {
        0F
    }
    val showLoading: Boolean = matchResult is Loading
    val showLivenessText: Boolean = errorDialogMessage == null && matchResult is Uninitialized
    /**
     * False before the first detection result, once matching starts, while a dialog message is
     * set, or with four images.
     */
    val isDetectingFace: Boolean = matchResult is Uninitialized &&
        errorDialogMessage == null &&
        !readyToMatch &&
        livenessResult != FaceMatchMessage.InitMessage

    fun applyDetectResult(detectResult: DetectResult): FaceMatchCameraState {
        // A detection error drops every collected image, so capture starts over from zero.
        return when (detectResult) {
            is DetectResult.Success -> copy(
                livenessImages = livenessImages + detectResult.imageInfo,
                livenessResult = FaceMatchMessage.DirectionMessage
            )
            is DetectResult.Error -> copy(
                livenessImages = emptyList(),
                livenessResult = FaceMatchMessage.ErrorMessage(detectResult.message)
            )
        }
    }

    fun applyErrorDialogMessage(message: String): FaceMatchCameraState {
        return copy(
            livenessImages = emptyList(),
            matchResult = Uninitialized,
            livenessResult = FaceMatchMessage.IdleMessage,
            errorDialogMessage = message
        )
    }

    fun reset(): FaceMatchCameraState {
        return copy(
            livenessImages = emptyList(),
            matchResult = Uninitialized,
            livenessResult = if (livenessResult != FaceMatchMessage.InitMessage) {
                // Stays InitMessage if no detection result has arrived yet; otherwise returns to
                // IdleMessage.
                FaceMatchMessage.IdleMessage
            } else {
                FaceMatchMessage.InitMessage
            },
            errorDialogMessage = null,
        )
    }
}
