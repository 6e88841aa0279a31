/*
 * Returns an AuthEnterCodeState's selectBrand, widened to Any?, as a single-function object.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal object SelectBrandProperty : (AuthEnterCodeState) -> Any? {
    override fun invoke(state: AuthEnterCodeState): Any? = state.selectBrand
}
