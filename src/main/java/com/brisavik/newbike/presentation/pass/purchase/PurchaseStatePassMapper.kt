/*
 * Selects the pass product detail from purchase state, null when there is no pass.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.brisavik.newbike.domain.model.PassProductDetail

internal object PurchaseStatePassMapper : (PurchasePassState) -> PassProductDetail? {
    override fun invoke(state: PurchasePassState) = state.pass
}
