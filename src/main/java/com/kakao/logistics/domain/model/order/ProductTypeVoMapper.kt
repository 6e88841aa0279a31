/*
 * Maps each ProductType to a string resource id from LogisticsStringIds, giving example text and
 * titles for size choices. Each when has no else branch, so adding a ProductType value fails to
 * compile until every mapping here handles it.
 */
package com.kakao.logistics.domain.model.order

import app.logistics.strings.LogisticsStringIds

fun ProductType.toParcelProductExample(isDelivery: Boolean): Int = when (this) {
    ProductType.XS -> LogisticsStringIds.logistics_product_type_xs_example
    ProductType.S -> LogisticsStringIds.logistics_product_type_s_example
    // Only M depends on isDelivery. The other sizes ignore the flag and return the same example id
    // either way.
    ProductType.M -> if (isDelivery) LogisticsStringIds.logistics_product_type_delivery_m_example else LogisticsStringIds.logistics_product_type_m_example
    ProductType.L -> LogisticsStringIds.logistics_product_type_l_example
}

fun ProductType.toParcelProductTitle(): Int = when (this) {
    ProductType.XS -> LogisticsStringIds.logistics_product_type_xs_title
    ProductType.S -> LogisticsStringIds.logistics_product_type_s_title
    ProductType.M -> LogisticsStringIds.logistics_product_type_m_title
    ProductType.L -> LogisticsStringIds.logistics_product_type_l_title
}

/**
 * Returns the same ids as toParcelProductTitle for every type.
 */
fun ProductType.toQuickProductTitle(): Int = when (this) {
    ProductType.XS -> LogisticsStringIds.logistics_product_type_xs_title
    ProductType.S -> LogisticsStringIds.logistics_product_type_s_title
    ProductType.M -> LogisticsStringIds.logistics_product_type_m_title
    ProductType.L -> LogisticsStringIds.logistics_product_type_l_title
}
