/*
 * Suspending callback that starts the camera through the fragment's commonQrFragment when launched
 * in a coroutine.
 */
package com.brisavik.newbike.presentation.auth.qr

import kotlinx.coroutines.CoroutineScope

internal class StartCameraCoroutine(private val fragment: AuthQRFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    fragment.commonQrFragment.startCamera()
  }
}
