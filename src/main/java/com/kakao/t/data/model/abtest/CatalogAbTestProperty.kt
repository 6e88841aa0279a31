/*
 * Carries one integer flag, is_catalog, as an A/B test property.
 */
package com.kakao.t.data.model.abtest

data class CatalogAbTestProperty(
    val is_catalog: Int
)
