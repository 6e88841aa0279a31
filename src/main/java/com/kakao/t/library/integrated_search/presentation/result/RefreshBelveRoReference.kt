package com.kakao.t.library.integrated_search.presentation.result

import app.home.items.BelveRoViewModel2

/**
 * Zero-argument callback that asks the view model to rerun the integrated search.
 */
private class RefreshBelveRoReference(
    private val receiver: BelveRoViewModel2
) : () -> Unit {
    override fun invoke() {
        receiver.refreshBelveRo()
    }

}
