/*
 * Hands back the state's passAsync field as an Async of unknown result.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.airbnb.mvrx.Async

internal object PassAsyncAccessor : Function1<PurchasePassState, Async<*>> {
    public override fun invoke(state: PurchasePassState): Async<*> = state.passAsync
}
