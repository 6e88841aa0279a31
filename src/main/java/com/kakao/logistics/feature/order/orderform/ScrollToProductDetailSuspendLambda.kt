package com.kakao.logistics.feature.order.orderform

import adapter.ItemViewTypes
import kotlinx.coroutines.delay

// Scrolls to the product detail item if there is one, then always requests its animation.
private suspend fun OrderFormFragment.scrollToProductDetail() {
    // Waits 400 ms before searching view types, then 200 ms more before requesting the animation.
    delay(400)
    (0 until orderItemAdapter.itemCount).firstOrNull {
        orderItemAdapter.getItemViewType(it) == ItemViewTypes.ItemViewType.PRODUCT_DETAIL.ordinal
    }?.let {
        binding.itemList.smoothScrollToPosition(it)
    }
    delay(200)
    orderFormViewModel.needToShowProductDetailAnimation = true
}
