/*
 * Returns the state's buyAsync value, typed loosely as Async of any result.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.airbnb.mvrx.Async

internal object BuyAsyncAccessor : Function1<PurchasePassState, Async<*>> {
    public override fun invoke(state: PurchasePassState): Async<*> = state.buyAsync
}
