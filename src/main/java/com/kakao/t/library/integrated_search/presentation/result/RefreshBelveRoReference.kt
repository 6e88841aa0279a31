/*
 * Function object that triggers refreshBelveRo on the given result view model each time it is
 * invoked.
 */
package com.kakao.t.library.integrated_search.presentation.result

import belvero.BelveRoResultViewModel

private class RefreshBelveRoReference(
    private val receiver: BelveRoResultViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.refreshBelveRo()
    }

}
