/*
 * Runs the callback once, synchronously, in the caller's coroutine without suspending.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
internal suspend fun CoroutineScope.InvokeCallbackCoroutine(callback: () -> Unit) {
    callback()
}
