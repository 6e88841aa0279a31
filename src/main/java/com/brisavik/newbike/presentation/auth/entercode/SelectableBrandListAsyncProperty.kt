/*
 * Returns an AuthEnterCodeState's selectableBrandListAsync, typed Any?, as a single-function
 * object.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal object SelectableBrandListAsyncProperty : (AuthEnterCodeState) -> Any? {
    override fun invoke(state: AuthEnterCodeState): Any? = state.selectableBrandListAsync
}
