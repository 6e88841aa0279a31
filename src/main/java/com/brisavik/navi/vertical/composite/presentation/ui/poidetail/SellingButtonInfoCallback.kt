/*
 * Zero-argument callback that, when invoked, passes the captured success state's selling button
 * info to onClick, reading it at call time.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiSellingButtonInfo

internal class SellingButtonInfoCallback(
    private val onClick: (CompositePoiSellingButtonInfo) -> Unit,
    private val success: PoiDetailState.Success,
) : Function0<Unit> {
    override fun invoke() {
        onClick(success.sellingButtonInfo)
    }
}
