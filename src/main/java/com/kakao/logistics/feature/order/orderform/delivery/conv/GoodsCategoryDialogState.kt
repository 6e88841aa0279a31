/*
 * Models the goods category dialog as hidden, or as shown with the currently selected option and
 * the options offered.
 */
package com.kakao.logistics.feature.order.orderform.delivery.conv

import com.kakao.logistics.domain.model.conv.ConvOrderForms

sealed class GoodsCategoryDialogState {
    data object Hide : GoodsCategoryDialogState()

    data class Show(val selectedGoodsCategory: ConvOrderForms.GoodsCategory.GoodsCategoryOption, val goodsCategoryList: List<ConvOrderForms.GoodsCategory.GoodsCategoryOption>) : GoodsCategoryDialogState()
}
