/*
 * Configures a standard dialog to show the given option items as a list.
 */
package com.kakao.logistics.feature.order.orderform

import app.dialog.StandardDialogScope
import option.OptionAdapter
import option.OptionItem
import kotlin.Pair

private class ProductTypeListUpdateLambda(
    private val fragment: OrderFormFragment,
    private val list: List<OptionItem<Pair<String, String>>>
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.list {
            // requireContext throws unless the fragment is attached, so this must run while it is.
            adapter(OptionAdapter(fragment.requireContext(), list))
        }
    }
}
