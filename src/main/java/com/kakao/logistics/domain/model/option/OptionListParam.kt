/*
 * Option-list parameters in which product type and the business flag are required, while
 * portfolioKey and minFleet may be null.
 */
package com.kakao.logistics.domain.model.option

import com.kakao.logistics.domain.model.order.ProductType

data class OptionListParam(
	val productType: ProductType,
	val isBiz: Boolean,
	val portfolioKey: String?,
	val minFleet: String?
)
