package com.brisavik.newbike.presentation.auth.qr

import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 1000 ms, then calls onFailValidation once resumed; cancelling the scope first skips it.
 */
internal suspend fun CoroutineScope.checkFailAfterDelay(fragment: AuthQRFragment) {
    delay(1000)
    val lifecycle = fragment.lifecycle
    // Runs at once when already resumed, otherwise waits for RESUMED; throws once destroyed.
    val block = FailValidationBlock(fragment)
    lifecycle.withResumed(block)
}
