/*
 * Reloads one call by its id after a fixed delay, run as an extension on a CoroutineScope.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedCallFetcher(
    private val delayMs: Long,
    private val viewModel: DispatchingCallViewModel,
    private val call: ConsignCall
) {
    suspend operator fun CoroutineScope.invoke() {
        // Cancelling the scope during this wait skips the reload.
        delay(delayMs)
        viewModel.getCall(call.id)
    }
}
