/*
 * Configures a cancelable dialog with the product type detail title and message resources.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.taxi.R.string as StringResources
import app.rx.DialogBuilder

private val StandardDialogLambda: (DialogBuilder) -> Unit = {
    it.cancelable(true)
    it.title(StringResources.logistics_product_type_detail_title)
    it.message(StringResources.logistics_product_type_detail_message)
}
