/*
 * A coroutine body that starts the camera of the fragment's common QR screen.
 */
package com.brisavik.newbike.presentation.auth.qr

import kotlinx.coroutines.CoroutineScope

/**
 * QR 인증 카메라를 시작합니다.
 */
internal class StartCameraSuspendLambda(private val fragment: AuthQRFragment) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope argument is not used.
     */
    override suspend fun invoke(model: CoroutineScope) {
        fragment.commonQrFragment.startCamera()
    }
}
