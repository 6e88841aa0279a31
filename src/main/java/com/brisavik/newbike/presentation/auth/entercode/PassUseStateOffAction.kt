/*
 * Each invocation switches the owner's pass use state off by setting false.
 */
package com.brisavik.newbike.presentation.auth.entercode

import pass.PassUseStateOwner

class PassUseStateOffAction(private val owner: PassUseStateOwner) : Function0<Unit> {
    override fun invoke() {
        owner.setPassUseState(false)
    }
}
