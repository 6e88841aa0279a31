/*
 * Callback that hands each SearchTarget it receives to the fragment's updateSearchTarget,
 * unchanged.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.core.model.SearchTarget

internal class ResetRouteReference(private val receiver: BelveRoResultFragment) : (SearchTarget) -> Unit {

    public override fun invoke(target: SearchTarget) {
        receiver.updateSearchTarget(target)
    }
}
