/*
 * Returns an AuthEnterCodeState's selectableBrandList, widened to Any?, as a single-function
 * object.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal object SelectableBrandListProperty : (AuthEnterCodeState) -> Any? {
    override fun invoke(state: AuthEnterCodeState) = state.selectableBrandList
}
