/*
 * After a delay, refreshes the call through fetchUpdateThen, passing a block that shows the retry
 * fragment and updates the subtitle for that call.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedRetryLambda(
    private val delayMs: Long,
    private val viewModel: DispatchingCallViewModel,
    private val call: ConsignCall
) {
    suspend operator fun CoroutineScope.invoke() {
        delay(delayMs)
        viewModel.fetchUpdateThen(call) {
            viewModel.showRetryFragment()
            viewModel.updateSubtitle(call)
        }
    }
}
