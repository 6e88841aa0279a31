/*
 * Wraps a suspending block so invoking it runs the block with the given scope as receiver.
 */
package com.kakao.mdrt.presentation.reservation

import kotlinx.coroutines.CoroutineScope

internal class LifecycleRepeatBlock(
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
