/*
 * Selects the pass name from purchase state, null when there is no pass.
 */
package com.brisavik.newbike.presentation.pass.purchase

internal object PurchaseStatePassNameMapper : (PurchasePassState) -> String? {
    override fun invoke(state: PurchasePassState) = state.pass?.name
}
