/*
 * Holds one size option's labels, ProductType, resource id and enabled state; disableMsg defaults
 * to null.
 */
package com.kakao.logistics.domain.model.order

data class QuickProductSizeItem(
    val name: String,
    val desc: String?,
    val simpleName: String,
    val productType: ProductType,
    val resId: Int,
    val isEnabled: Boolean,
    val disableMsg: Int? = null,
)
