/*
 * Returns the state's pass detail as is, so the result is null whenever that field is null.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.brisavik.newbike.domain.model.PassProductDetail

internal object PassSelector : Function1<PurchasePassState, PassProductDetail?> {
    public override fun invoke(state: PurchasePassState): PassProductDetail? = state.pass
}
