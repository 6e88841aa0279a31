/*
 * Defers building an option list param until invoked, handing the captured order state's fields to
 * the fragment's builder for one product type.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.option.OptionListParam
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.feature.order.OrderState

private class OptionListParamSupplierLambda(
    private val fragment: OrderFormFragment,
    private val productType: ProductType,
    private val state: OrderState
) : (() -> OptionListParam) {
    /**
     * Selected item, home navigate option and largeQuickAvailable are read from the stored state
     * each time this is called.
     */
    override fun invoke() =
        fragment.buildOptionListParamForProduct(
            productType,
            state.selectedItem,
            state.homeNavigateOption,
            state.largeQuickAvailable()
        )
}
