package com.kakao.consignment.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Neither emits nor rethrows, so the throwable goes no further from here.
 */
internal class EmptyErrorHandlerLambda {
    // Errors from the call-id flow are swallowed.
    suspend operator fun invoke(flowCollector: FlowCollector<String>, throwable: Throwable) {
    }
}
