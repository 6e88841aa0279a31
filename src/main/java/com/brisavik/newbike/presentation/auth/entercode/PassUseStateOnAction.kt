/*
 * Each invocation switches the owner's pass use state on by setting true.
 */
package com.brisavik.newbike.presentation.auth.entercode

import pass.PassUseStateOwner

class PassUseStateOnAction(private val owner: PassUseStateOwner) : Function0<Unit> {
    override fun invoke() {
        owner.setPassUseState(true)
    }
}
