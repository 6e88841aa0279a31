package com.kakao.consignment.presentation.view.activity

import kotlinx.coroutines.CoroutineScope

class CurrentCallSync(
    private val activity: BaseCallFlowActivity,
) {
    /**
     * As an extension on CoroutineScope, this can only be invoked inside a scope.
     */
    operator fun CoroutineScope.invoke() {
        with(activity) {
            // A set flag skips this one sync and is cleared.
            if (skipNextSync) {
                skipNextSync = false
            } else {
                // A null currentCall passes a null id to syncCall.
                syncCall(currentCall?.id)
            }
        }
    }
}
