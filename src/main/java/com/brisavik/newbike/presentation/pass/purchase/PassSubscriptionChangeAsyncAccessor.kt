/*
 * Exposes the state's passSubscriptionChangeAsync value through a function object, leaving its
 * result type unknown.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.airbnb.mvrx.Async

internal object PassSubscriptionChangeAsyncAccessor : Function1<PurchasePassState, Async<*>> {
    public override fun invoke(state: PurchasePassState): Async<*> = state.passSubscriptionChangeAsync
}
