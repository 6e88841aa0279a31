package com.kakao.t.platform_v2.facematch

import androidx.compose.runtime.Composable

/**
 * Holds two fixed composables: camera content at full scan progress with IdleMessage and
 * instructions shown, and instructions alone with InitMessage; neither reacts to camera readiness.
 */
object FaceMatchCameraSingletons {
    internal val lambda1: @Composable () -> Unit = {
        FaceMatchCameraContent(
            onCameraReady = {},
            scanningAnimationProgress = 1F,
            livenessResult = FaceMatchMessage.IdleMessage,
            showInstructions = true,
        )
    }
    internal val lambda2: @Composable () -> Unit = {
        FaceMatchInstructions(
            livenessResult = FaceMatchMessage.InitMessage
        )
    }
}
